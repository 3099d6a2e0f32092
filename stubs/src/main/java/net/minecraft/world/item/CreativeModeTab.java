// Stand-in for net.minecraft.world.item.CreativeModeTab: skeleton.
package net.minecraft.world.item;


public class CreativeModeTab {
}
