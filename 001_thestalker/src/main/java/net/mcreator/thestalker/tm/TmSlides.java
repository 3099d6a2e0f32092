/*
 * Defines the server's catalogue of slide shows, each a named list of frame paths with per-frame
 * timing, and starts them for a player. play sends only the show's name to the client in a
 * TmSlidePacket, so byName must know every name a Show constant uses. play also stamps a game-time
 * deadline in the player's persistent data, and busy compares that deadline against the current
 * game time to tell whether a show is still running.
 */
package net.mcreator.thestalker.tm;

import net.mcreator.thestalker.TheStalkerMod;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

/**
 * Показы кадров: какие файлы и сколько держать каждый. Сами кадры
 * проигрывает клиент.
 */
public final class TmSlides {

    private TmSlides() {
    }

    public static final int FADE = 30;

    /**
     * Used as the tail of ENDING_OBEYED, so its last frame stays 300 ticks instead of 120.
     */
    public static final int BOOT_TICKS = 300;

    public static final int BOOT_FRAMES = 215;

    /** Номер кадра с загрузкой в {@link #ENDING_OBEYED}, считая с нуля. */
    public static final int OBEYED_BOOT_FRAME = 4;

    /**
     * With one frame and no tail, lengthTicks is 0 * 90 + 90 = 90.
     */
    public static final Show CHAPTER_1 = new Show(
            "chapter_1",
            new String[]{"chapters/chapter_1"},
            90);

    /**
     * Four frames at 120 plus the 300-tick tail give lengthTicks 4 * 120 + 300 = 780.
     */
    public static final Show ENDING_OBEYED = new Show(
            "ending_obeyed",
            new String[]{
                    "ending_obeyed/1_white",
                    "ending_obeyed/2_ward",
                    "ending_obeyed/3_home",
                    "ending_obeyed/4_desk",
                    "ending_obeyed/5_boot"},
            120, BOOT_TICKS);

    public static final Show ENDING_DISOBEYED = new Show(
            "ending_disobeyed",
            new String[]{
                    "ending_disobeyed/1_road",
                    "ending_disobeyed/2_house",
                    "ending_disobeyed/3_door",
                    "ending_disobeyed/4_note"},
            120);

    /**
     * Its full run is 440 ticks; TURN_BACK reuses the first three frames under its own name for
     * 330.
     */
    public static final Show ENDING_TURNED = new Show(
            "ending_turned",
            new String[]{
                    "ending_turned/1_shoulder",
                    "ending_turned/2_face",
                    "ending_turned/3_black",
                    "ending_turned/4_grass"},
            110);

    public static final int STRIKES_FOR_BAD = 5;

    /**
     * Seven frames at 100 ticks each: 6 * 100 + 100 = 700.
     */
    public static final Show OPENING = new Show(
            "opening",
            new String[]{
                    "opening/opening_01_woods_night",
                    "opening/opening_02_look_back",
                    "opening/opening_03_run",
                    "opening/opening_04_fall",
                    "opening/opening_05_over_you",
                    "opening/opening_06_black",
                    "opening/opening_07_dawn_forest"},
            100);

    /** Первые три кадра {@link #ENDING_TURNED}. */
    public static final Show TURN_BACK = new Show(
            "turn_back",
            new String[]{
                    "ending_turned/1_shoulder",
                    "ending_turned/2_face",
                    "ending_turned/3_black"},
            110);

    /** До какого игрового тика идёт показ у игрока. */
    private static final String KEY_UNTIL = "TmSlideUntil";

    /**
     * Показ: имя, кадры и длительность кадра.
     *
     * @param name   имя, под которым показ передаётся в пакетах
     * @param frames кадры по порядку
     * @param tail   сколько держать ПОСЛЕДНИЙ, в тиках; 0 — столько же, как остальные
     */
    public record Show(String name, String[] frames, int ticksPerFrame, int tail) {

        /**
         * Passes tail 0, so the last frame lasts as long as every other frame.
         */
        public Show(String name, String[] frames, int ticksPerFrame) {
            this(name, frames, ticksPerFrame, 0);
        }

        /**
         * Any tail of zero or below falls back to ticksPerFrame.
         */
        public int tailTicks() {
            return tail > 0 ? tail : ticksPerFrame;
        }

        public int lengthTicks() {
            return (frames.length - 1) * ticksPerFrame + tailTicks();
        }
    }

    /**
     * Returns null for an unknown name, and play treats a null show as nothing to do.
     */
    public static Show byName(String name) {
        return switch (name) {
            case "chapter_1" -> CHAPTER_1;
            case "ending_obeyed" -> ENDING_OBEYED;
            case "ending_disobeyed" -> ENDING_DISOBEYED;
            case "ending_turned" -> ENDING_TURNED;
            case "turn_back" -> TURN_BACK;
            case "opening" -> OPENING;
            default -> null;
        };
    }

    /** Ключ перевода подписи к кадру; кадры нумеруются с единицы. */
    public static String captionKey(Show show, int frame) {
        // frame is zero-based, so frame 0 of OPENING gives msg.the_stalker.tm.slide.opening.1.
        return "msg.the_stalker.tm.slide." + show.name() + "." + (frame + 1);
    }

    /**
     * Returns false when there is no player or its level is not a ServerLevel; otherwise a show
     * counts as running until game time reaches the stamped deadline.
     */
    public static boolean busy(ServerPlayer player) {
        if (player == null || !(player.m_9236_() instanceof ServerLevel level)) return false;
        return player.getPersistentData().m_128454_(KEY_UNTIL) > level.m_46467_();
    }

    public static void play(ServerPlayer player, Show show) {
        if (player == null || player.m_9232_() || show == null) return;
        if (player.m_9236_() instanceof ServerLevel level) {
            // The deadline runs 40 ticks past the show: CHAPTER_1 started at game time 1000 keeps
            // busy true through game time 1129.
            player.getPersistentData().m_128356_(KEY_UNTIL, level.m_46467_() + show.lengthTicks() + 40);
        }
        // Замедление держит игрока на месте, пока идёт показ.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, show.lengthTicks() + 40, 6, false, false, false));
        // The packet is sent even when no deadline was stamped, since only the stamp depends on
        // the level check.
        TmNet.toClient(player, new TmSlidePacket(show.name()));
        TheStalkerMod.LOGGER.info("tm: катсцена {}, кадров {}, {} тиков", show.name(),
                show.frames().length, show.lengthTicks());
    }
}
