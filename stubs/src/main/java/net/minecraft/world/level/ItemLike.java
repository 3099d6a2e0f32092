// Stand-in for net.minecraft.world.level.ItemLike: skeleton.
package net.minecraft.world.level;


public interface ItemLike {
}
