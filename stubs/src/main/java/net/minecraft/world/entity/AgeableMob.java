// Stand-in for net.minecraft.world.entity.AgeableMob: skeleton.
package net.minecraft.world.entity;


public abstract class AgeableMob extends PathfinderMob {
}
