// Stand-in for net.minecraft.world.entity.LivingEntity: skeleton.
package net.minecraft.world.entity;


public abstract class LivingEntity extends Entity {
}
