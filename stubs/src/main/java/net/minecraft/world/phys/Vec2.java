// Stand-in for net.minecraft.world.phys.Vec2: skeleton.
package net.minecraft.world.phys;


public class Vec2 {
}
