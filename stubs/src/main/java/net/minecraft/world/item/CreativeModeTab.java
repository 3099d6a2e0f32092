// Stand-in for Minecraft's CreativeModeTab: only named (tab contents come from BuildCreativeModeTabContentsEvent).
package net.minecraft.world.item;

public class CreativeModeTab {
}
