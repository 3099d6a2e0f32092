// Stand-in for net.minecraft.client.player.Input: skeleton.
package net.minecraft.client.player;


public class Input {
}
