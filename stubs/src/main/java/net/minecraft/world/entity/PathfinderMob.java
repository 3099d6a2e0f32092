// Stand-in for net.minecraft.world.entity.PathfinderMob: skeleton.
package net.minecraft.world.entity;


public abstract class PathfinderMob extends Mob {
}
