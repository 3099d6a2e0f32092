// Stand-in for net.minecraft.client.multiplayer.ClientPacketListener: skeleton.
package net.minecraft.client.multiplayer;


public class ClientPacketListener {
}
