// Stand-in for net.minecraft.world.item.BlockItem: skeleton.
package net.minecraft.world.item;


public class BlockItem extends Item {
}
