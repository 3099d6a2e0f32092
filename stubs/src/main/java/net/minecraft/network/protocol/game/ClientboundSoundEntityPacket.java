// Stand-in for net.minecraft.network.protocol.game.ClientboundSoundEntityPacket: skeleton.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public class ClientboundSoundEntityPacket implements Packet<ClientGamePacketListener> {
}
