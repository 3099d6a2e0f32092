package net.mcreator.thestalker.tm;

import net.mcreator.thestalker.TheStalkerMod;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// Комендантский час: вечером, если игрок далеко от дома, звучит одна реплика
// с напоминанием вернуться. Одна за день, дальше проверка молчит до
// следующего дня.
@Mod.EventBusSubscriber(modid = "the_stalker")
public final class TmCurfew {

	private TmCurfew() {
	}

	// доли цикла дня, в которых напоминаем
	private static final double FROM = 0.52;
	private static final double TO = 0.66;
	private static final double NEAR = 40; // блоков до дома, ближе уже дома
	private static final int EVERY = 25; // проверка раз в столько тиков

	private static final String KEY_SAID = "TmCurfewDay";

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		if (!(event.player instanceof ServerPlayer player))
			return;
		// The check runs on one tick in EVERY, so the reminder can come up to 24 ticks after the
		// window opens.
		if (player.f_19797_ % EVERY != 0)
			return;
		if (!(player.m_9236_() instanceof ServerLevel level) || level.m_46472_() != Level.f_46428_)
			return; // только в верхнем мире
		// во время сцен не мешаем
		if (TmNightmare.isRunning(player) || TmEscort.isRunning(player) || TmOpening.isRunning(player))
			return;
		// спящему не говорим
		if (player.m_5803_())
			return;

		TmState state = TmState.get(level);
		if (state == null)
			return;
		int day = state.getDay();

		CompoundTag data = player.getPersistentData();
		// This is the cheapest test, so it comes first; after the reminder the rest is skipped all
		// day.
		if (data.m_128451_(KEY_SAID) == day)
			return; // в этот день уже сказано

		// max(1, ...) guards against division by zero. Example: a 24000-tick cycle gives a window
		// from 12480 to 15840.
		long total = Math.max(1, TmSchedule.cycleRealTicks(day));
		double now = state.getCycleTicks() / (double) total;
		if (now < FROM || now > TO)
			return;

		BlockPos home = TmHouse.homeOf(player);
		if (home == null)
			return; // дома ещё нет
		// Squared distance is compared with a squared radius, so 40 blocks means 1600.
		if (player.m_20183_().m_123331_(home) <= NEAR * NEAR)
			return; // и так рядом с домом
		// The day is stored before the line is spoken, so there is at most one reminder per day.
		data.m_128405_(KEY_SAID, day);
		TmVoice.inner(player, "curfew");
		TheStalkerMod.LOGGER.info("tm: сказано возвращаться, до дома {} блоков", (int) Math.sqrt(player.m_20183_().m_123331_(home)));
	}
}
