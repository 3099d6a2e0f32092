// Stand-in for net.minecraft.world.entity.EntityDimensions: skeleton.
package net.minecraft.world.entity;


public class EntityDimensions {
}
