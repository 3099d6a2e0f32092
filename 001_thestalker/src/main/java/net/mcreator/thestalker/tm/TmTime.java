package net.mcreator.thestalker.tm;

import java.util.List;

import net.mcreator.thestalker.TheStalkerMod;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundSetTimePacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;

/**
 * Drives the overworld day/night cycle from the mod's own day schedule, and holds
 * it early in the day while a player has not read that day's note yet.
 */
@Mod.EventBusSubscriber(modid = "the_stalker")
public final class TmTime {

	/**
	 * 20 ticks per second times 60 times 4 gives 4800 held ticks, the four minutes a player may
	 * keep the day waiting.
	 */
	private static final int HOLD_LIMIT = 20 * 60 * 4;
	private TmTime() {
	}

	/**
	 * Per-player count of ticks the day has waited on this player's note. It is reset for every
	 * player at each day start.
	 */
	private static final String KEY_HELD = "TmTimeHeld";

	@SubscribeEvent
	public static void onLevelTick(TickEvent.LevelTickEvent event) {
		if (event.phase != TickEvent.Phase.START || event.side != LogicalSide.SERVER)
			return;
		if (!(event.level instanceof ServerLevel level))
			return;
		if (level.m_46472_() != Level.f_46428_)
			return;
		TmState st = TmState.get(level);
		if (st == null)
			return;
		st.syncCache();
		TmWorld.enforce(level);
		if (held(level, st)) {
			// While held, neither the cycle ticks nor the day advance and the level time is not
			// set. The same frozen time is only re-sent to players each tick.
			long freeze = (st.getDay() - 1) * 24000L + TmSchedule.gameTimeOffset(st.getDay(), st.getCycleTicks());
			push(level, freeze);
			return;
		}
		// The day counter rises before onDayStart runs, so onDayStart already sees the new day.
		long t = st.getCycleTicks() + 1;
		if (t >= TmSchedule.cycleRealTicks(st.getDay())) {
			t = 0;
			st.setDay(st.getDay() + 1);
			onDayStart(level, st);
		}
		st.setCycleTicks(t);
		// Each day takes a 24000-tick game day. For example, day 3 with an offset of 1000 gives 2
		// * 24000 + 1000 = 49000.
		long dayTime = (st.getDay() - 1) * 24000L + TmSchedule.gameTimeOffset(st.getDay(), t);
		level.m_8615_(dayTime);
		push(level, dayTime);
	}

	/** Sends the day time to every player in the level. */
	private static void push(ServerLevel level, long dayTime) {
		List<ServerPlayer> players = level.m_6907_();
		if (players.isEmpty())
			return;
		// The game time comes from the level but the day time is passed in, so a held freeze value
		// can differ from the level's stored time.
		ClientboundSetTimePacket packet = new ClientboundSetTimePacket(level.m_46467_(), dayTime, false);
		for (ServerPlayer p : players)
			p.f_8906_.m_9829_(packet);
	}

	/**
	 * True while, early in the cycle, some player has not read the day's note and
	 * has not yet been waited for the full hold limit.
	 */
	private static boolean held(ServerLevel level, TmState st) {
		// The hold applies only in the first twelfth of the cycle. For a 24000-tick cycle that
		// means up to cycle tick 2000.
		if (st.getCycleTicks() > TmSchedule.cycleRealTicks(st.getDay()) / 12)
			return false;
		boolean wait = false;
		for (ServerPlayer p : level.m_6907_()) {
			if (TmNote.wasRead(p, st.getDay()))
				continue;
			CompoundTag data = p.getPersistentData();
			// Each player who has not read the note counts up separately. The hold ends once every
			// such player has reached the limit.
			int held = data.m_128451_(KEY_HELD) + 1;
			data.m_128405_(KEY_HELD, held);
			// Warns exactly once, on the tick the count reaches the limit. From then on this
			// player no longer sets wait.
			if (held == HOLD_LIMIT)
				TheStalkerMod.LOGGER.warn("tm: записку дня {} не нашли за четыре минуты, день пошёл без неё",
						st.getDay());
			if (held < HOLD_LIMIT)
				wait = true;
		}
		return wait;
	}

	/** Moves the cycle forward to dawn if it is still earlier. */
	public static void skipToDawn(ServerLevel level, TmState st) {
		if (st == null)
			return;
		long dawn = TmSchedule.dawnCycleTick(st.getDay());
		// Only moves forward; a cycle already at or past dawn is left alone.
		if (st.getCycleTicks() < dawn)
			st.setCycleTicks(dawn);
	}

	/** Jumps to the last tick of the current cycle, so the next tick starts a new day. */
	public static void sleepToMorning(ServerLevel level, TmState st) {
		if (st == null)
			return;
		// The max keeps a later position. The next level tick reaches the cycle length and starts
		// the new day.
		st.setCycleTicks(Math.max(st.getCycleTicks(), TmSchedule.cycleRealTicks(st.getDay()) - 1));
	}

	/**
	 * Runs the full day start, resets included, even when the day is unchanged.
	 */
	public static void setDay(ServerLevel level, int day) {
		TmState st = TmState.get(level);
		if (st == null)
			return;
		st.setDay(day);
		st.setCycleTicks(0);
		onDayStart(level, st);
	}

	private static void onDayStart(ServerLevel level, TmState st) {
		// Every new day starts the note hold over for each player.
		int day = st.getDay();
		for (ServerPlayer p : level.m_6907_())
			p.getPersistentData().m_128405_(KEY_HELD, 0);

		// The target is day - 1 clamped to 0..6: day 1 gives 0, day 4 gives 3, day 9 gives 6. Loss
		// is applied only when raiseLoss reports true.
		int target = Math.min(6, Math.max(0, day - 1));
		if (st.raiseLoss(target))
			TmLoss.apply(level, st.getLoss());

		// Chapter follows the day.
		st.setChapter(day <= 6 ? 1 : day <= 16 ? 2 : 3);

		TmWorld.setWeather(level, day);
		TmIntro.sayDay(level, day);
		// Day 4 saves a rewind point for each player present at that moment.
		if (day == TmRewind.SAVE_DAY)
			for (ServerPlayer p : level.m_6907_())
				TmRewind.save(level, p);
		// After day 6, unless a rewind is running, peace takes precedence. Otherwise the ending
		// runs only if TmRoad.seize returns false.
		if (day > TmEnding.LAST_DAY && !TmEnding.rewinding())
			if (TmEnding.over(level))
				TmPeace.on(level);
			else if (!TmRoad.seize(level))
				TmEnding.finish(level);
		// Dividing by 1200 ticks per minute gives minutes: 36000 ticks logs 30.
		TheStalkerMod.LOGGER.info("tm: день {}, глава {}, уровень потерь {}, сутки {} мин", day, st.getChapter(),
				st.getLoss(), TmSchedule.cycleRealTicks(day) / 1200);
	}
}
