// Stand-in for net.minecraft.server.network.ServerGamePacketListenerImpl: skeleton.
package net.minecraft.server.network;


public class ServerGamePacketListenerImpl {
}
