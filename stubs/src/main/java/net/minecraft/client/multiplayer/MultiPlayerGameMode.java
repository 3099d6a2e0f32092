// Stand-in for net.minecraft.client.multiplayer.MultiPlayerGameMode: skeleton.
package net.minecraft.client.multiplayer;


public class MultiPlayerGameMode {
}
