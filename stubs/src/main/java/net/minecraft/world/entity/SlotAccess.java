// Stand-in for net.minecraft.world.entity.SlotAccess: skeleton.
package net.minecraft.world.entity;


public interface SlotAccess {
}
