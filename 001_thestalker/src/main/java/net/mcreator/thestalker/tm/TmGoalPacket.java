/*
 * Carries a day, mask, anchor and read flag from server to client. encode writes day and mask with
 * m_130130_, then anchor as a full int, then read as a boolean. The buffer constructor reads them
 * back in exactly that order.
 */
package net.mcreator.thestalker.tm;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Задание с сервера на клиент: день, маска, якорь и флаг «прочитано».
 * На клиенте передаётся в {@link TmTasks#receive}.
 */
public class TmGoalPacket {
	private final int day;
	private final int mask;
	private final int anchor;
	private final boolean read;

	public TmGoalPacket(int day, int mask, int anchor, boolean read) {
		this.day = day;
		this.mask = mask;
		this.anchor = anchor;
		this.read = read;
	}

	/**
	 * The read order must mirror encode field by field, or every later value is misread.
	 */
	public TmGoalPacket(FriendlyByteBuf buffer) {
		this.day = buffer.m_130242_();
		this.mask = buffer.m_130242_();
		this.anchor = buffer.readInt();
		this.read = buffer.readBoolean();
	}

	public static void encode(TmGoalPacket message, FriendlyByteBuf buffer) {
		buffer.m_130130_(message.day);
		buffer.m_130130_(message.mask);
		buffer.writeInt(message.anchor);
		buffer.writeBoolean(message.read);
	}

	public static void handle(TmGoalPacket message, Supplier<NetworkEvent.Context> context) {
		NetworkEvent.Context ctx = context.get();
		// The work runs later on the game thread, and only on the client distribution, so a
		// dedicated server never calls TmTasks.
		ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
				TmTasks.receive(message.day, message.mask, message.anchor, message.read)));
		// Marked handled at once, although receive runs afterwards.
		ctx.setPacketHandled(true);
	}
}
