// Stand-in for net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket: skeleton.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public class ClientboundSetTitleTextPacket implements Packet<ClientGamePacketListener> {
}
