/*
 * Builds a Forge config spec in a static initializer, with four boolean switches under a locks
 * section and one under a director section, all defaulting to true. SPEC is the built result.
 * Other code reads the switches through the public accessors, which go through read rather than
 * calling get directly.
 */
package net.mcreator.thestalker.tm;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Замки сборки и выбор, чей режиссёр ведёт события.
 */
public final class TmConfig {

    /**
     * Assigned only after every define call, because build captures just the values defined before
     * it.
     */
    public static final ForgeConfigSpec SPEC;

    /** запирать ли экран создания мира */
    public static final ForgeConfigSpec.BooleanValue LOCK_WORLD_CREATION;

    /** запрещать ли читы при создании мира */
    public static final ForgeConfigSpec.BooleanValue FORBID_CHEATS;

    /** держать ли сложность высокой и запертой */
    public static final ForgeConfigSpec.BooleanValue LOCK_DIFFICULTY;

    /** отвечать ли за игрока на предупреждение про экспериментальные возможности */
    public static final ForgeConfigSpec.BooleanValue SKIP_WARNINGS;

    /** снимать ли с шины собственные события исходного мода */
    public static final ForgeConfigSpec.BooleanValue OWN_DIRECTOR;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // push opens the locks section, and every key defined until the pop below lands inside it.
        // The comment text is written above the section in the config file.
        builder.comment("Замки сборки. Всё выключается на время тестов, перед сдачей вернуть в true.")
                .push("locks");

        LOCK_WORLD_CREATION = builder
                .comment("Экран создания мира: вкладки Мир и Прочее, режим игры, сложность и читы.")
                .define("lockWorldCreation", true);

        FORBID_CHEATS = builder
                .comment("Запретить читы при создании мира.", "Внимание: вместе с читами пропадают все команды, включая /silence.")
                .define("forbidCheats", true);

        LOCK_DIFFICULTY = builder
                .comment("Держать высокую сложность и запирать её от смены в игре.")
                .define("lockDifficulty", true);

        SKIP_WARNINGS = builder
                .comment("Отвечать за игрока на предупреждение про экспериментальные возможности.")
                .define("skipWarnings", true);

        builder.pop();

        // A second section, kept separate so the director switch does not mix with the locks.
        builder.comment("Кто в сборке решает, когда чему случиться.").push("director");

        OWN_DIRECTOR = builder
                .comment("Снимать с шины собственные события исходного мода.",
                        "Их двадцать одно, каждое со своим таймером, и ни одно не знает про день и сцену.",
                        "Выключи, если хочешь посмотреть, как мод ведёт себя без нас.")
                .define("ownDirector", true);

        builder.pop();

        SPEC = builder.build();
    }

    private TmConfig() {
    }

    /** пока конфиг не загружен, все замки считаются включёнными */
    private static boolean read(ForgeConfigSpec.BooleanValue value) {
        // Forge throws IllegalStateException when a value is read before its config has loaded.
        // This catch turns that early read into true, the same as each default, so no lock stays
        // open during startup. Any other exception still propagates.
        try {
            return value.get();
        } catch (IllegalStateException notLoadedYet) {
            return true;
        }
    }

    /**
     * Each accessor reads only its own switch, and all share the not-yet-loaded fallback in read.
     */
    public static boolean lockWorldCreation() {
        return read(LOCK_WORLD_CREATION);
    }

    public static boolean forbidCheats() {
        return read(FORBID_CHEATS);
    }

    public static boolean lockDifficulty() {
        return read(LOCK_DIFFICULTY);
    }

    public static boolean skipWarnings() {
        return read(SKIP_WARNINGS);
    }

    public static boolean ownDirector() {
        return read(OWN_DIRECTOR);
    }
}
