// Stand-in for net.minecraft.client.multiplayer.ServerData: skeleton.
package net.minecraft.client.multiplayer;


public class ServerData {
}
