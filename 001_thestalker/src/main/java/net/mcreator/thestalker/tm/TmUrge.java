package net.mcreator.thestalker.tm;

import net.mcreator.thestalker.TheStalkerMod;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Поторапливание.
 *
 * Два слоя. Подгоны: по доле цикла игроку приходит мысль (urge.*). Окрики:
 * ближе к концу цикла игрока зовут мыслью, под самый конец - голосом
 * сущности; когда последние окрики исчерпаны - удар и гость.
 */
@Mod.EventBusSubscriber(modid = "the_stalker")
public final class TmUrge {
	private TmUrge() {}

	/** Подгоны по длине цикла: at = доля цикла, id = строка. */
	private record Push(double at, String id) {}

	private static final Push[] PUSHES = {
		new Push(0.20, "urge.obey"),
		new Push(0.45, "urge.faster"),
		new Push(0.72, "urge.dark"),
	};

	/** С какой доли цикла начинаются окрики. */
	private static final double NAG_FROM = 0.55;
	/** Тики между окриками: обычными и последними. */
	private static final int NAG_EVERY = 20 * 70;
	private static final int LAST_EVERY = 20 * 55;
	/** С какой доли цикла окрик становится последним. */
	private static final double LAST_CALL = 0.86;
	/** Предел обычных окриков за день. */
	private static final int NAG_LIMIT = 3;
	/** Предел последних окриков: на последнем - наказание. */
	private static final int LAST_LIMIT = 2;

	private static final String KEY_SAID_DAY   = "TmUrgeSaidDay";
	private static final String KEY_SAID_LATE  = "TmUrgeSaidLate";
	private static final String KEY_SAID_LAST  = "TmUrgeSaidLast";
	private static final String KEY_PUNISHED_DAY = "TmUrgePunishedDay";

	/** Окрики к концу цикла: сначала мыслью, под самый конец - голосом сущности. */
	private static void nag(ServerLevel level, TmState st, double part) {
		if (part < NAG_FROM) return;

		boolean dark = part >= LAST_CALL;
		int gap = dark ? LAST_EVERY : NAG_EVERY;
		// Ticks that reach here are already multiples of 20, so both gaps must be multiples of 20
		// too; 1400 ticks is a call every 70 seconds, and 1100 is every 55 seconds once past
		// LAST_CALL.
		if (level.m_46467_() % gap != 0) return;

		for (ServerPlayer p : level.m_6907_()) {
			if (TmNightmare.isRunning(p) || TmEscort.isRunning(p)
					|| TmOpening.isRunning(p)) continue;
			// Спящего и того, кто всё сделал, не зовём.
			if (p.m_5803_() || TmGoals.allDone(p, st.getDay())) continue;
			CompoundTag pd = p.getPersistentData();

			// Новый день - новый счёт.
			if (pd.m_128451_(KEY_SAID_DAY) != st.getDay()) {
				// Counters belong to the stored day; a different day resets both before counting.
				pd.m_128405_(KEY_SAID_DAY, st.getDay());
				pd.m_128405_(KEY_SAID_LATE, 0);
				pd.m_128405_(KEY_SAID_LAST, 0);
			}
			String key    = dark ? KEY_SAID_LAST : KEY_SAID_LATE;
			int cap       = dark ? LAST_LIMIT : NAG_LIMIT;
			int said      = pd.m_128451_(key);
			// A player gets at most three ordinary and two last calls per day; the cap is checked
			// before the increment.
			if (said >= cap) continue;
			// The count rises even when the voice drops the line, for example while slides are
			// busy.
			pd.m_128405_(key, said + 1);

			if (dark) TmVoice.entity(p, "urge.last");
			else      TmVoice.inner(p, "urge.late");

			// Последние окрики исчерпаны - наказание.
			if (dark && said + 1 >= LAST_LIMIT) punish(level, p, st);
		}
	}

	/** Наказание за день впустую: удар и, чуть погодя, гость. */
	private static void punish(ServerLevel level, ServerPlayer p, TmState st) {
		CompoundTag pd = p.getPersistentData();
		// Не чаще раза за день.
		if (pd.m_128451_(KEY_PUNISHED_DAY) == st.getDay()) return;
		// The day is marked before the strike, so a second call on the same day adds nothing.
		pd.m_128405_(KEY_PUNISHED_DAY, st.getDay());

		st.addStrike();

		TheStalkerMod.LOGGER.info(
			"tm: день {} прожит впустую, удар и гость", st.getDay());
		// The guest comes 120 ticks later; by then the player may have left or died, so this is
		// checked again.
		TheStalkerMod.queueServerWork(120, () -> {
			if (!p.m_213877_() && p.m_6084_()) TmDweller.begin(level, p);
		});
	}

	/** Раз в секунду: окрики и подгоны по доле цикла, не больше одного подгона за раз. */
	@SubscribeEvent
	public static void onLevelTick(TickEvent.LevelTickEvent e) {
		if (e.phase != TickEvent.Phase.END) return;
		if (!(e.level instanceof ServerLevel level)) return;
		if (level.m_46472_() != Level.f_46428_) return;
		if (level.m_46467_() % 20 != 0) return;

		TmState st = TmState.get(level);
		if (st == null) return;
		if (level.m_6907_().isEmpty()) return;

		int day = st.getDay();
		// At least one tick, so a zero cycle length can't divide by zero; 1400 of 7000 ticks gives
		// 0.2, the first push.
		long span = Math.max(1L, TmSchedule.cycleRealTicks(day));
		double part = (double) st.getCycleTicks() / span;

		nag(level, st, part);

		// Only the first unsent push goes out per second; if several thresholds are passed at
		// once, they follow one per second in order.
		for (int i = 0; i < PUSHES.length; i++) {
			if (part < PUSHES[i].at()) continue;
			String flag = "urge" + day + "_" + i;
			if (st.hasFlag(flag)) continue;
			// The flag is set even if every player was skipped, so that push is lost for the day.
			st.setFlag(flag, true);
			for (ServerPlayer p : level.m_6907_()) {
				if (TmNightmare.isRunning(p) || TmEscort.isRunning(p)
						|| TmOpening.isRunning(p)) continue;
				if (p.m_5803_() || TmGoals.allDone(p, day)) continue;
				TmVoice.inner(p, PUSHES[i].id());
			}
			TheStalkerMod.LOGGER.debug("tm: подгон {} на дне {}", PUSHES[i].id(), day);
			return;
		}
	}
}
