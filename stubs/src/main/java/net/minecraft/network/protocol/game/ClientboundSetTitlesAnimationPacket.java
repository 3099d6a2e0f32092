// Stand-in for net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket: skeleton.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public class ClientboundSetTitlesAnimationPacket implements Packet<ClientGamePacketListener> {
}
