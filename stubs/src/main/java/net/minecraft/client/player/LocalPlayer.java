// Stand-in for net.minecraft.client.player.LocalPlayer: skeleton.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
}
