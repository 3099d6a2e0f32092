// Stand-in for Minecraft's SpawnGroupData: data shared by a spawned group (a type only).
package net.minecraft.world.entity;


public interface SpawnGroupData {
}
