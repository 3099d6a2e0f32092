/*
 * Carries one caption string from server to client, where handle passes it to TmThought.show on
 * the main thread.
 */
package net.mcreator.thestalker.tm;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Shows a caption on the client through {@link TmThought}.
 */
public class TmThoughtPacket {

    private final String key;

    public TmThoughtPacket(String key) {
        this.key = key;
    }

    public TmThoughtPacket(FriendlyByteBuf buffer) {
        // The 128 limit must match the one encode writes with, or the two sides disagree on valid
        // lengths.
        this.key = buffer.m_130136_(128);
    }

    public static void encode(TmThoughtPacket message, FriendlyByteBuf buffer) {
        buffer.m_130072_(message.key, 128);
    }

    public static void handle(TmThoughtPacket message, Supplier<NetworkEvent.Context> context) {
        NetworkEvent.Context ctx = context.get();
        // TmThought.show treats a string without spaces as a translation key and anything else as
        // literal text.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> TmThought.show(message.key)));
        ctx.setPacketHandled(true);
    }
}
