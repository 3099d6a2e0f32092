// Stand-in for net.minecraft.world.item.SwordItem: skeleton.
package net.minecraft.world.item;


public class SwordItem extends Item {
}
