/*
 * Client-to-server message carrying the entity id of the note the player wants to take. It is
 * encoded as a plain int, and the server handler defers the work to the main thread with
 * `enqueueWork` before calling `TmNoteDoor.take`.
 */
package net.mcreator.thestalker.tm;

import java.util.function.Supplier;

import net.mcreator.thestalker.TheStalkerMod;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class TmNoteTake {
    private final int id;

    public TmNoteTake(int id) {
        this.id = id;
    }

    public TmNoteTake(FriendlyByteBuf buf) {
        this.id = buf.readInt();
    }

    public static void encode(TmNoteTake msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.id);
    }

    public static void handle(TmNoteTake msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context c = ctx.get();
        c.enqueueWork(() -> {
            ServerPlayer player = c.getSender();
            // The sender can be null, so the call is skipped in that case. All range and tag
            // checks happen in `take`.
            if (player != null) TmNoteDoor.take(player, msg.id);
        });
        c.setPacketHandled(true);
    }

    public static void register() {
        TheStalkerMod.addNetworkMessage(TmNoteTake.class, TmNoteTake::encode, TmNoteTake::new, TmNoteTake::handle);
    }
}
