// Stand-in for net.minecraftforge.common.ForgeSpawnEggItem: skeleton.
package net.minecraftforge.common;

import net.minecraft.world.item.SpawnEggItem;

public class ForgeSpawnEggItem extends SpawnEggItem {
}
