package net.mcreator.thestalker.tm;

/** расписание цикла: реальные тики цикла -> игровое время. */
public final class TmSchedule {

	private TmSchedule() {
	}

	/** конец каждого участка в игровом времени; старт = конец предыдущего. */
	public static final int[] SEGMENT_END = {
			13000,
			14750,
			16500,
			18250,
			20000,
			21750,
			23500,
			24000
	};

	/**
	 * the length comes from the cached mode for this day.
	 */
	private static int minutes(int day) {
		return TmState.cachedMode().minutes(day);
	}

	/** доля дня в процентах реального времени цикла, по дням; рассвет - DAWN_SHARE, остальное - ночь. */
	private static final int[] DAY_SHARE = {65, 60, 54, 48, 43, 38};
	private static final int DAWN_SHARE = 3;

	/** веса шести ночных участков по дням: участок с весом 2 длится вдвое дольше. */
	private static final int[][] NIGHT_WEIGHTS = {
			{1, 1, 1, 1, 1, 1},
			{1, 1, 2, 1, 1, 1},
			{1, 2, 1, 1, 2, 1},
			{1, 2, 2, 1, 2, 1},
			{2, 2, 1, 2, 2, 1},
			{2, 2, 2, 2, 1, 2}
	};

	/**
	 * days below 1 use the first row and days past the table repeat the last, so day 0 gives row 0
	 * and day 9 gives row 5.
	 */
	private static int row(int day) {
		int d = day - 1;
		if (d < 0)
			return 0;
		return Math.min(d, DAY_SHARE.length - 1);
	}

	/** полный цикл в реальных тиках. */
	public static long cycleRealTicks(int day) {
		// there are 1200 real ticks per minute, so 20 minutes give 24000. the long factors keep the
		// product from overflowing int.
		return minutes(day) * 60L * 20L;
	}

	/** реальные тики каждого участка (сумма = цикл). */
	public static long[] segmentRealTicks(int day) {
		int r = row(day);
		long cycle = cycleRealTicks(day);
		// example for a 24000-tick cycle on day 1: day is 15600, dawn is 720 and night is 7680,
		// split 1280 per night segment.
		long daylight = cycle * DAY_SHARE[r] / 100;
		long dawn = cycle * DAWN_SHARE / 100;
		long night = cycle - daylight - dawn;

		int[] weights = NIGHT_WEIGHTS[r];
		int weightSum = 0;
		for (int w : weights)
			weightSum += w;

		long[] out = new long[8];
		out[0] = daylight;
		long allocated = 0;
		for (int i = 0; i < 6; i++) {
			long part = night * weights[i] / weightSum;
			out[i + 1] = part;
			allocated += part;
		}
		// integer division leaves a remainder, which goes to the last night segment, so the eight
		// parts always sum to the cycle.
		out[6] += night - allocated;
		out[7] = dawn;
		return out;
	}

	/** перевести реальные тики от начала цикла в игровое смещение (0..24000). */
	public static long gameTimeOffset(int day, long cycleTicks) {
		long[] realSegments = segmentRealTicks(day);
		// negative ticks count as 0. example on day 1 with a 24000 cycle: 16240 ticks is 640 into
		// segment 1, which gives 13000 + 1750*640/1280 = 13875.
		long left = Math.max(0, cycleTicks);
		int start = 0;
		for (int i = 0; i < 8; i++) {
			int end = SEGMENT_END[i];
			// a zero-length segment is only entered when it is the last one. the last segment
			// absorbs any overrun, and the min below caps the result at 24000.
			if (left < realSegments[i] || i == 7) {
				long real = Math.max(1, realSegments[i]);
				left = Math.min(left, real);
				return start + ((end - start) * left / real);
			}
			left -= realSegments[i];
			start = end;
		}
		return 0;
	}

	/**
	 * this is the cycle tick where dawn (segment 7) starts, the sum of segments 0..6, for example
	 * 15600 + 7680 = 23280.
	 */
	public static long dawnCycleTick(int day) {
		long[] segments = segmentRealTicks(day);
		long acc = 0;
		for (int i = 0; i < 7; i++)
			acc += segments[i];
		return acc;
	}

	/**
	 * returns the fraction of the night from 0 up to but not including 1. it returns -1 during day
	 * or dawn, or when the night has no ticks.
	 */
	public static double nightProgress(int day, long cycleTicks) {
		long[] segments = segmentRealTicks(day);
		long total = 0;
		for (int i = 1; i <= 6; i++)
			total += segments[i];
		long into = cycleTicks - segments[0];
		if (into < 0 || into >= total || total <= 0)
			return -1;
		return (double) into / total;
	}

	/**
	 * night runs from offset 13000 up to 23500, so dawn does not count as night.
	 */
	public static boolean isNight(long gameOffset) {
		return gameOffset >= SEGMENT_END[0] && gameOffset < SEGMENT_END[6];
	}
}
