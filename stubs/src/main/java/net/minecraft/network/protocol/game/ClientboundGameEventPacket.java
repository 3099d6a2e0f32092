// Stand-in for Minecraft's ClientboundGameEventPacket: a game event (such as the win screen) with a parameter.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ClientboundGameEventPacket(Type event, float param) implements Packet<ClientGamePacketListener> {
    public static final Type f_132157_ = new Type(4, "win_game");

    public record Type(int id, String name) {
    }
}
