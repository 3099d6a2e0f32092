// Stand-in for net.minecraft.world.item.Items: skeleton.
package net.minecraft.world.item;


public class Items {
}
