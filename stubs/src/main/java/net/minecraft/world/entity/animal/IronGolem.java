// Stand-in for net.minecraft.world.entity.animal.IronGolem: skeleton.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.PathfinderMob;

public class IronGolem extends PathfinderMob {
}
