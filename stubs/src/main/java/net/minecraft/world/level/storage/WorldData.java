// Stand-in for net.minecraft.world.level.storage.WorldData: skeleton.
package net.minecraft.world.level.storage;


public class WorldData {
}
