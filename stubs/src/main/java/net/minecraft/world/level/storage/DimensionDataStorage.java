// Stand-in for net.minecraft.world.level.storage.DimensionDataStorage: skeleton.
package net.minecraft.world.level.storage;


public class DimensionDataStorage {
}
