// Stand-in for net.minecraft.world.entity.Mob: skeleton.
package net.minecraft.world.entity;


public abstract class Mob extends LivingEntity {
}
