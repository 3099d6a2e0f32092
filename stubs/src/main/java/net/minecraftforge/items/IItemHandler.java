// Stand-in for net.minecraftforge.items.IItemHandler: skeleton.
package net.minecraftforge.items;


public interface IItemHandler {
}
