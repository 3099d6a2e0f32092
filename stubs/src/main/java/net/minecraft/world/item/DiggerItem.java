// Stand-in for net.minecraft.world.item.DiggerItem: skeleton.
package net.minecraft.world.item;


public class DiggerItem extends Item {
}
