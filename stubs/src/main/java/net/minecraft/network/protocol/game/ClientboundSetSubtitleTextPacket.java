// Stand-in for net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket: skeleton.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public class ClientboundSetSubtitleTextPacket implements Packet<ClientGamePacketListener> {
}
