// Stand-in for net.minecraft.network.protocol.game.ClientboundSetTimePacket: skeleton.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public class ClientboundSetTimePacket implements Packet<ClientGamePacketListener> {
}
