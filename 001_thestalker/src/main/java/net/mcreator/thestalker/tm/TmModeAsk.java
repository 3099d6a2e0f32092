package net.mcreator.thestalker.tm;

import net.mcreator.thestalker.TheStalkerMod;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Спрашиваем режим у того, кто пришёл.
 *
 * <p>Не ждём вечно: если за 30 секунд ответа нет, берём «долгий» и начинаем.
 */
public final class TmModeAsk {
    private TmModeAsk() {}

    /** На ответ даём полминуты, потом пишем за него долгий. */
    private static final int WAIT = 600;

    private static final String KEY_ASKED = "TmModeAsked";
    private static final String KEY_WAITING = "TmModeWaiting";

    /**
     * Спросить режим у вошедшего. true — начало сцены для него отложено до ответа.
     */
    public static boolean ask(ServerLevel level, ServerPlayer player) {
        TmState state = TmState.get(level);
        if (state == null || state.isModeChosen()) return false;
        // KEY_ASKED is never cleared here, so each player is asked once, and again only while
        // still waiting: a world closed before the answer loses the queued timeout.
        if (player.getPersistentData().m_128471_(KEY_ASKED)
                && !player.getPersistentData().m_128471_(KEY_WAITING)) return false;

        player.getPersistentData().m_128379_(KEY_ASKED, true);
        // ждёт начала сцены.
        player.getPersistentData().m_128379_(KEY_WAITING, true);

        // Кого-то уже спросили — этот ждёт того ответа.
        if (someoneAsked(level, player)) {
            TheStalkerMod.LOGGER.info(
                    "tm: {} ждёт чужого ответа про режим", player.m_36316_().getName());
            return true;
        }

        // Показываем выбор режима.
        TmNet.toClient(player, new TmModePacket(TmModePacket.ASK));
        TheStalkerMod.LOGGER.info("tm: спрашиваем режим у {}",
                player.m_36316_().getName());

        // If the mode was chosen in the meantime, the timeout does nothing. Otherwise it answers
        // LONG for this player, which also starts everyone waiting.
        TheStalkerMod.queueServerWork(WAIT, () -> {
            TmState late = TmState.get(level);
            if (late == null || late.isModeChosen()) return;
            // ответа нет: пишем долгий и начинаем
            TheStalkerMod.LOGGER.warn("tm: ответа про режим нет, берём долгий и начинаем");
            answered(player, TmMode.LONG);
        });
        return true;
    }

    /** Кто-то из онлайна ещё ждёт ответа про режим? */
    private static boolean someoneAsked(ServerLevel level, ServerPlayer self) {
        for (ServerPlayer other : level.m_7654_().m_6846_().m_11314_()) {
            if (other != self && other.getPersistentData().m_128471_(KEY_WAITING)) {
                return true;
            }
        }
        return false;
    }

    /** Ответили. Ставим режим и отпускаем на сцену. */
    public static void answered(ServerPlayer player, TmMode mode) {
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        TmState state = TmState.get(level);
        if (state == null) return;

        // Первый ответ — главный, остальные режим не меняют.
        if (!state.isModeChosen()) {
            state.setMode(mode);
            TheStalkerMod.LOGGER.info("tm: режим {}, вся глава {} минут",
                    mode.key(), mode.total());
        }

        // Через секунду после ответа начинаем.
        TheStalkerMod.queueServerWork(20, () -> startWaiting(level));
    }

    /** Начинаем вступление каждому, кто всё ещё ждёт ответа про режим. */
    private static void startWaiting(ServerLevel level) {
        for (ServerPlayer player : level.m_7654_().m_6846_().m_11314_()) {
            if (!player.getPersistentData().m_128471_(KEY_WAITING)) continue;
            // The flag is cleared first, so repeated runs start each player once. isRunning() also
            // guards against a second start.
            player.getPersistentData().m_128379_(KEY_WAITING, false);
            if (!TmOpening.isRunning(player)) TmOpening.begin((ServerLevel) player.m_9236_(), player);
        }
    }
}
