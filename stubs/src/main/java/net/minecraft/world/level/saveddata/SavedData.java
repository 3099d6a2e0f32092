// Stand-in for net.minecraft.world.level.saveddata.SavedData: skeleton.
package net.minecraft.world.level.saveddata;


public abstract class SavedData {
}
