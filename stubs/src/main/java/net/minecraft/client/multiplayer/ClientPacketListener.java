// Stand-in for ClientPacketListener: the client's connection; a command typed on the client runs on the integrated server.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;

public class ClientPacketListener {
    private final ServerPlayer serverPlayer;

    public ClientPacketListener(ServerPlayer serverPlayer) { this.serverPlayer = serverPlayer; }

    /** Runs the command (without its slash) as the player on the server. */
    public void m_246623_(String command) {
        serverPlayer.m_20194_().m_129892_().m_230957_(serverPlayer.m_20203_(), command);
    }
}
