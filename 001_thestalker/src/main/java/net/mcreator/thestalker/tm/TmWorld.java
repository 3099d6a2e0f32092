/*
 * Keeps the world's game rules, and optionally its difficulty, pinned, and sets each day's weather
 * for that day's whole cycle; enforce only writes values that differ from the target.
 */
package net.mcreator.thestalker.tm;

import net.mcreator.thestalker.TheStalkerMod;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.GameRules;

/**
 * Погода дней и принудительные правила игры.
 */
public final class TmWorld {
	private TmWorld() {}

	/**
	 * why is never read by code; it only explains the entry.
	 */
	private record Rule(GameRules.Key<GameRules.BooleanValue> key, boolean value, String why) {}

	/** Правила, которые держатся в заданном значении; why - пояснение. */
	private static final Rule[] RULES = {
		new Rule(GameRules.f_46140_,  false, "время ведём сами, по TmSchedule"),
		new Rule(GameRules.f_46150_,  false, "погоду включаем сами, по дням"),
		new Rule(GameRules.f_46133_,  true,  "смерть не отбирает шесть дней работы"),
		new Rule(GameRules.f_46142_,  false, "смерть не объявляется в чат"),
		new Rule(GameRules.f_46153_,  false, "достижения не объявляются в чат"),
		new Rule(GameRules.f_46155_,  false, "фантомы не наши"),
		new Rule(GameRules.f_46124_,  false, "патрули разбойников не наши"),
		new Rule(GameRules.f_46125_,  false, "странствующий торговец не наш"),
		new Rule(GameRules.f_46154_,  true,  "рейды не наши"),
		new Rule(GameRules.f_220347_, false, "страж не наш"),
		new Rule(GameRules.f_46131_,  false, "огонь не расходится сам"),
	};

	public static void enforce(ServerLevel level) {
		for (Rule r : RULES) {
			GameRules.BooleanValue v = level.m_46469_().m_46170_(r.key);
			// Writing only on mismatch avoids touching rules that already hold.
			if (v.m_46223_() != r.value) v.m_46246_(r.value, level.m_7654_());
		}
		// When the config lock is on, sets TmState.FIXED_DIFFICULTY and locks it.
		if (TmConfig.lockDifficulty() && level.m_46791_() != TmState.FIXED_DIFFICULTY) {
			level.m_7654_().m_129827_(TmState.FIXED_DIFFICULTY, true);
			level.m_7654_().m_129958_(true);
		}
	}

	/** Погода на день: 0 ясно, 1 дождь, 2 гроза. Держится весь цикл дня. */
	private static final int[] WEATHER = {0, 0, 0, 1, 0, 2};

	public static void setWeather(ServerLevel level, int day) {
		// Day is clamped to 1..6: day 0 gives index 0 (clear), day 4 index 3 (rain), day 9 index 5
		// (thunder).
		int kind = WEATHER[Math.min(Math.max(day, 1), WEATHER.length) - 1];
		// Cycle length is capped so it fits the int duration.
		int len = (int) Math.min(Integer.MAX_VALUE, TmSchedule.cycleRealTicks(day));
		switch (kind) {
			case 1 -> level.m_8606_(0, len, true, false);
			case 2 -> level.m_8606_(0, len, true, true);
			// Clear weather: the cycle length becomes the clear duration, with no rain time.
			default -> level.m_8606_(len, 0, false, false);
		}
		TheStalkerMod.LOGGER.info("tm: погода дня {} - {}", day,
				kind == 2 ? "гроза" : kind == 1 ? "дождь" : "ясно");
	}
}
