/*
 * Picks and plays the story's endings. finish runs once per world, guarded by a flag in TmState,
 * and goes through each player in the level. A turned-back player who is forgiven gets the
 * TURN_BACK slides and then a rewind. Every other player gets the show picked by choose, then the
 * credits packet, and for the obeyed ending also a boot sound and TmPeace. preview plays a given
 * show without touching the flag; reopen clears the flag; the static rewinding flag blocks finish
 * while a rewind is pending.
 */
package net.mcreator.thestalker.tm;

import net.mcreator.thestalker.TheStalkerMod;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundGameEventPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Концовки: выбор кадров (послушался, ослушался, повернул назад), титры и перемотка.
 */
public final class TmEnding {
    private TmEnding() {
    }

    public static final int LAST_DAY = 6;

    private static final String FLAG = "credits_rolled";

    /**
     * Gives false when the level has no TmState.
     */
    public static boolean over(Level level) {
        TmState state = TmState.get(level);
        return state != null && state.hasFlag(FLAG);
    }

    /**
     * The checks run in order: turning around or never reaching north both give the turned ending
     * before strikes are looked at. With no state, the strike count is 0, which gives the obeyed
     * ending.
     */
    public static TmSlides.Show choose(TmState state, ServerPlayer player) {
        if (TmGoals.turnedAround(player)) {
            TheStalkerMod.LOGGER.info("tm: концовка обернулся");
            return TmSlides.ENDING_TURNED;
        }
        if (!TmGoals.reachedNorth(player)) {
            TheStalkerMod.LOGGER.info("tm: концовка обернулся, на север не пошёл вовсе");
            return TmSlides.ENDING_TURNED;
        }
        int strikes = state == null ? 0 : state.getStrikes();
        if (strikes >= TmSlides.STRIKES_FOR_BAD) {
            TheStalkerMod.LOGGER.info("tm: концовка не слушался, ударов {}", strikes);
            return TmSlides.ENDING_DISOBEYED;
        }
        TheStalkerMod.LOGGER.info("tm: концовка послушался, ударов {}", strikes);
        return TmSlides.ENDING_OBEYED;
    }

    /** Звук boot_intro у игрока. */
    private static void boot(ServerPlayer player) {
        if (player == null || player.m_9232_()) {
            return;
        }
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(
                ResourceLocation.fromNamespaceAndPath("the_stalker", "boot_intro"));
        if (sound != null) {
            player.m_6330_(sound, SoundSource.MASTER, 1.0f, 1.0f);
        }
    }

    /**
     * Clearing the flag lets finish run again in this world.
     */
    public static void reopen(ServerLevel level) {
        TmState state = TmState.get(level);
        if (state != null) {
            state.setFlag(FLAG, false);
        }
    }

    /**
     * Шлёт игроку пакет конца игры (титры).
     */
    public static void roll(ServerPlayer player) {
        if (player == null || player.m_9232_()) {
            return;
        }

        // Sends a game event packet with value 1.0; the ending flag is not touched.
        player.f_8906_.m_9829_(new ClientboundGameEventPacket(
                ClientboundGameEventPacket.f_132157_, 1.0f));
    }

    // Идёт перемотка назад вместо концовки.
    private static boolean rewinding = false;

    /** Идёт ли сейчас перемотка. */
    public static boolean rewinding() { return rewinding; }

    /** Показ концовки без прохождения. */
    public static void preview(ServerLevel level, ServerPlayer player, TmSlides.Show show) {
        // preview neither checks nor sets the ending flag and never starts TmPeace; its credits
        // come 40 ticks after the show instead of 5.
        if (player == null || show == null) {
            return;
        }
        TmSlides.play(player, show);
        if (show == TmSlides.ENDING_OBEYED) {
            // The boot sound plays 4 ticks after the boot frame would begin.
            TheStalkerMod.queueServerWork(TmSlides.OBEYED_BOOT_FRAME * show.ticksPerFrame() + 4, () -> boot(player));
        }
        TheStalkerMod.queueServerWork(show.lengthTicks() + 40, () -> roll(player));
        TheStalkerMod.LOGGER.info("tm: показ концовки {} без прохождения", show.name());
    }

    /**
     * Концовка для всех игроков, один раз за мир.
     */
    public static void finish(ServerLevel level) {
        TmState state = TmState.get(level);
        // Returns when there is no state, the credits have already rolled, or a rewind is still
        // pending.
        if (state == null || state.hasFlag(FLAG) || rewinding) {
            return;
        }

        boolean anyEnding = false;
        TheStalkerMod.LOGGER.info("tm: история дожита, катсцена и титры");
        for (ServerPlayer player : level.m_6907_()) {
            // Обернувшегося, которого прощают, перематываем назад вместо концовки.
            if (TmGoals.turnedAround(player) && TmRewind.forgives(player)) {
                // While this is true, any other finish call returns early; the queued task clears
                // it just before the rewind runs.
                rewinding = true;
                TmSlides.play(player, TmSlides.TURN_BACK);
                // The rewind runs once the slides' 40-tick busy margin is over, so its line is heard.
                TheStalkerMod.queueServerWork(TmSlides.TURN_BACK.lengthTicks() + 41, () -> {
                    rewinding = false;
                    TmRewind.back(level, player);
                });
                // A rewound player does not set anyEnding.
                continue;
            }
            anyEnding = true;
            // Each player gets their own choice, so players in the same world can see different
            // endings.
            TmSlides.Show show = choose(state, player);
            TmSlides.play(player, show);
            if (show == TmSlides.ENDING_OBEYED) {
                TheStalkerMod.queueServerWork(TmSlides.OBEYED_BOOT_FRAME * show.ticksPerFrame() + 4, () -> boot(player));
            }
            TheStalkerMod.queueServerWork(show.lengthTicks() + 5, () -> roll(player));
            if (show == TmSlides.ENDING_OBEYED) {
                // TmPeace is queued for each player who got the obeyed ending, 5 ticks after that
                // player's credits.
                TheStalkerMod.queueServerWork(show.lengthTicks() + 10, () -> TmPeace.on(level));
            }
        }
        // Флаг ставим, только если хоть одна концовка показана.
        if (anyEnding) {
            // When every player was rewound instead, the flag stays clear, so finish can run again
            // once the rewind is done.
            state.setFlag(FLAG, true);
        }
    }
}
