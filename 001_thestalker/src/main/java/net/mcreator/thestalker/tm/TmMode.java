package net.mcreator.thestalker.tm;

/**
 * Режим прохождения: сколько минут длится каждый день.
 *
 * <p>Два на выбор: быстрый и долгий.
 */
public enum TmMode {
    /** Быстрый: все дни покороче. */
    FAST("fast", new int[] {20, 10, 12, 7, 6, 7}),

    /** Долгий: полная длина. */
    LONG("long", new int[] {39, 32, 32, 21, 17, 15});

    private final String key;
    private final int[] minutes;

    TmMode(String key, int[] minutes) {
        this.key = key;
        this.minutes = minutes;
    }

    public String key() {
        return key;
    }

    /** Длина дня N, в минутах. За шестым — держимся шестого. */
    public int minutes(int day) {
        int i = Math.max(0, Math.min(minutes.length - 1, day - 1));
        return minutes[i];
    }

    /** Вся глава, в минутах. */
    public int total() {
        int sum = 0;
        for (int m : minutes) sum += m;
        return sum;
    }

    public boolean isFast() {
        return this == FAST;
    }

    /**
     * Case-insensitive. An unknown key or null returns null.
     */
    public static TmMode byKey(String key) {
        for (TmMode mode : values()) {
            if (mode.key.equalsIgnoreCase(key)) return mode;
        }
        return null;
    }

    /**
     * An out-of-range index falls back to LONG.
     */
    public static TmMode byOrdinal(int i) {
        TmMode[] all = values();
        return i >= 0 && i < all.length ? all[i] : LONG;
    }
}
