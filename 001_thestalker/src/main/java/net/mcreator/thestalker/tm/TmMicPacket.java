/*
 * Carries a single voice level from client to server. encode writes the int and the buffer
 * constructor reads it back in the same format, while handle queues TmMic.received onto the server
 * thread and skips it when the context has no sending player.
 */
package net.mcreator.thestalker.tm;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Уровень голоса: клиент шлёт, сервер запоминает за игроком. */
public class TmMicPacket {
    private final int level;

    public TmMicPacket(int level) { this.level = level; }

    public TmMicPacket(FriendlyByteBuf buffer) {
        this.level = buffer.m_130242_();
    }

    public static void encode(TmMicPacket message, FriendlyByteBuf buffer) {
        buffer.m_130130_(message.level);
    }

    public static void handle(TmMicPacket message, Supplier<NetworkEvent.Context> context) {
        NetworkEvent.Context ctx = context.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player != null) TmMic.received(player, message.level);
        });
        // Marked as handled at once, before the queued work has run.
        ctx.setPacketHandled(true);
    }
}
