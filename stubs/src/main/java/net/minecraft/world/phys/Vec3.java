// Stand-in for net.minecraft.world.phys.Vec3: skeleton.
package net.minecraft.world.phys;

import net.minecraft.core.Position;

public class Vec3 implements Position {
}
