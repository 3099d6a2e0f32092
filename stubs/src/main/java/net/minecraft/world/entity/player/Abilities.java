// Stand-in for net.minecraft.world.entity.player.Abilities: skeleton.
package net.minecraft.world.entity.player;


public class Abilities {
}
