// Stand-in for net.minecraft.world.entity.player.Inventory: skeleton.
package net.minecraft.world.entity.player;

import net.minecraft.world.Container;

public class Inventory implements Container {
}
