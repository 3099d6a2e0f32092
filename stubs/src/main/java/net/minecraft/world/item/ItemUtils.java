// Stand-in for net.minecraft.world.item.ItemUtils: skeleton.
package net.minecraft.world.item;


public class ItemUtils {
}
