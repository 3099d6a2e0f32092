// Stand-in for net.minecraft.world.item.ItemStack: skeleton.
package net.minecraft.world.item;


public class ItemStack {
}
