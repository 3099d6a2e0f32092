package net.mcreator.thestalker.tm;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Пакет режима, ходит в обе стороны. Сервер спрашивает клиента о режиме,
 * клиент отвечает номером выбранного режима.
 */
public class TmModePacket {

    /** Значение для пакета-вопроса, в котором режим не выбран. */
    public static final int ASK = -1;

    /**
     * Either a TmMode ordinal or ASK for the server's question.
     */
    private final int choice;

    public TmModePacket(int choice) { this.choice = choice; }

    /**
     * Must read the same type that encode writes, or every later field is misread.
     */
    public TmModePacket(FriendlyByteBuf buffer) { this.choice = buffer.m_130242_(); }

    public static void encode(TmModePacket message, FriendlyByteBuf buffer) {
        buffer.m_130130_(message.choice);
    }

    /**
     * The body runs in enqueueWork on the main thread. The sender is non-null only when the server
     * receives the packet, so the same class serves both directions.
     */
    public static void handle(TmModePacket message, Supplier<NetworkEvent.Context> context) {
        NetworkEvent.Context ctx = context.get();
        ctx.enqueueWork(() -> {
            ServerPlayer sender = ctx.getSender();
            if (sender != null) {
                // Сервер: ответ игрока с выбранным режимом.
                TmModeAsk.answered(sender, TmMode.byOrdinal(message.choice));
                return;
            }
            // Клиент: сервер спрашивает режим. Если выбор уже сделан рычагом
            // при создании мира — отправляем его сразу.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                // take() clears the lever choice, so it answers only the first question. Later
                // asks fall through to the screen.
                TmMode ready = TmModeCreate.take();
                if (ready != null) {
                    TmNet.CHANNEL.sendToServer(new TmModePacket(ready.ordinal()));
                } else {
                    // рычага не было — спрашиваем экраном
                    TmModeScreen.open();
                }
            });
        });
        // Marked handled right away; the queued work runs afterwards.
        ctx.setPacketHandled(true);
    }
}
