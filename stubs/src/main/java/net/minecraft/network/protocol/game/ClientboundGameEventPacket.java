// Stand-in for net.minecraft.network.protocol.game.ClientboundGameEventPacket: skeleton.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public class ClientboundGameEventPacket implements Packet<ClientGamePacketListener> {
    public static class Type {
    }
}
