/*
 * Sends one show name from server to client, where handle starts that show; the buffer constructor
 * and encode must both use the same 64 limit for the name.
 */
package net.mcreator.thestalker.tm;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Говорит клиенту, какой показ кадров начать. Передаётся только имя показа.
 */
public class TmSlidePacket {

    private final String show;

    public TmSlidePacket(String show) {
        this.show = show;
    }

    public TmSlidePacket(FriendlyByteBuf buffer) {
        this.show = buffer.m_130136_(64);
    }

    public static void encode(TmSlidePacket message, FriendlyByteBuf buffer) {
        buffer.m_130072_(message.show, 64);
    }

    /**
     * Work is queued onto the receiving side's thread, and the call only runs on a client, so a
     * server receiving this packet does nothing beyond marking it handled.
     */
    public static void handle(TmSlidePacket message, Supplier<NetworkEvent.Context> context) {
        NetworkEvent.Context ctx = context.get();
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> TmSlidesClient.begin(message.show)));
        ctx.setPacketHandled(true);
    }
}
