// Stand-in for net.minecraft.world.item.ArmorItem: skeleton.
package net.minecraft.world.item;


public class ArmorItem extends Item {
}
