// Stand-in for net.minecraft.network.protocol.game.ClientboundStopSoundPacket: skeleton.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public class ClientboundStopSoundPacket implements Packet<ClientGamePacketListener> {
}
