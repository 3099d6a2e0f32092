// Stand-in for net.minecraftforge.items.ItemStackHandler: skeleton.
package net.minecraftforge.items;


public class ItemStackHandler implements IItemHandler {
}
