// Stand-in for net.minecraft.world.entity.SpawnGroupData: skeleton.
package net.minecraft.world.entity;


public interface SpawnGroupData {
}
