// Stand-in for Minecraft's ServerGamePacketListenerImpl: a player's connection; packets are recorded and handed to the client.
package net.minecraft.server.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public final ServerPlayer f_9743_;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.f_9743_ = player;
        player.f_8906_ = this;
    }

    public void m_9829_(Packet<?> packet) {
        f_9743_.seen("packet", String.valueOf(packet));
        Minecraft mc = Minecraft.m_91087_();
        if (mc != null) mc.standinReceive(packet);
    }

    public void send(Packet<?> packet) { m_9829_(packet); }

    /** Moves the player to the position and rotation. */
    public void m_9774_(double x, double y, double z, float yRot, float xRot) {
        f_9743_.m_7678_(x, y, z, yRot, xRot);
    }
}
