package net.mcreator.thestalker.tm;

import java.util.LinkedHashSet;

import net.mcreator.thestalker.TheStalkerMod;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;

/**
 * Сценический план дней: какая сцена и в какой момент цикла дня назначается.
 * Одновременно ждёт не больше одной сцены.
 *
 * <p>{@link #arm} назначает сцену и открывает окно спавнов, {@link #allow}
 * разрешает её появление для игрока ограниченное число раз.</p>
 */
@Mod.EventBusSubscriber(modid = "the_stalker")
public final class TmScenes {
    private TmScenes() {}

    /**
     * Id used on days 3 and 6; arming it also marks every player with pendingWindowStalker.
     */
    private static final String PUSH_WINDOW = "window";

    /** По дням: доля цикла дня, с которой сцена назначается, и id сцены. */
    private static final Beat[][] PLAN = {
            /* 1 */ {},
            /* 2 */ {new Beat(0.66, "doorknock")},
            /* 3 */ {new Beat(0.56, PUSH_WINDOW)},
            /* 4 */ {new Beat(0.30, "behind"), new Beat(0.52, "doorstalk")},
            /* 5 */ {new Beat(0.22, "wallpeek"), new Beat(0.40, "gift"), new Beat(0.54, "doorknock")},
            /* 6 */ {new Beat(0.22, PUSH_WINDOW), new Beat(0.40, "doorknock"), new Beat(0.55, "appear")},
    };

    /** Сколько ждать появления, прежде чем снять назначение (~3 мин). */
    private static final int ARM_TICKS = 3600;
    /** Сколько раз за одно назначение сцену можно разрешить игроку. */
    private static final int TRIES = 3;
    /** Пауза между разрешениями, тиков. */
    private static final int RETRY_GAP = 200;

    /**
     * Static, so one armed scene for the whole server, not per level or player; reset only when
     * the server stops.
     */
    private static String armedId = null;
    private static long armedUntil = 0L;
    private static String armedFlag = null;
    /**
     * Game time of arming; each player compares it with a stored serial to notice a new arming.
     */
    private static long armSerial = 0L;
    private static final String KEY_SERIAL = "TmSceneSerial";
    private static final String KEY_TRIES = "TmSceneTries";
    private static final String KEY_NEXT = "TmSceneNext";

    /** Id всех сцен плана, без повторов. */
    public static String[] names() {
        // Insertion order follows the plan, so repeated ids such as doorknock appear once, at
        // their first use.
        LinkedHashSet<String> out = new LinkedHashSet<>();
        for (Beat[] day : PLAN) for (Beat b : day) out.add(b.id());
        return out.toArray(new String[0]);
    }

    public static boolean isKnown(String id) {
        for (String n : names()) if (n.equals(id)) return true;
        return false;
    }

    /** Сцена, ждущая своего появления, или {@code null}. */
    public static String armed() {
        return armedId;
    }

    /** Сбросить назначенную сцену при остановке сервера: статические поля переживают смену мира. */
    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        armedId = null;
        armedUntil = 0L;
        armedFlag = null;
        armSerial = 0L;
    }

    /** Описание плана дня: сцены и доля цикла, с которой они назначаются. */
    public static String planOf(int day) {
        // Day is clamped to 1..6: day 0 reads day 1's plan, day 9 reads day 6's.
        Beat[] beats = PLAN[Math.min(Math.max(day, 1), PLAN.length) - 1];
        if (beats.length == 0) return "тишина";
        StringBuilder sb = new StringBuilder();
        for (Beat b : beats) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(b.id()).append(" на ").append(Math.round(b.at() * 100)).append('%');
        }
        return sb.toString();
    }

    /**
     * Разрешает одно появление сцены {@code id} для игрока: не чаще раза в
     * {@link #RETRY_GAP} тиков и не больше {@link #TRIES} раз за назначение.
     */
    public static boolean allow(String id, Entity entity) {
        // Client-side entities are never allowed.
        if (entity == null || entity.m_9236_().m_5776_()) return false;
        if (!id.equals(armedId)) return false;

        if (!(entity instanceof ServerPlayer player)) return false;
        if (TmNightmare.isRunning(player) || TmEscort.isRunning(player)) return false;

        CompoundTag data = player.getPersistentData();
        // новое назначение обнуляет и попытки, и паузу
        if (data.m_128454_(KEY_SERIAL) != armSerial) {
            data.m_128356_(KEY_SERIAL, armSerial);
            data.m_128405_(KEY_TRIES, TRIES);
            data.m_128356_(KEY_NEXT, 0L);
        }

        // цель сцены у игрока уже запущена — больше не разрешаем
        if (started(data, id)) {
            // Zeroing tries ends all further attempts for this player during this arming.
            data.m_128405_(KEY_TRIES, 0);
            return false;
        }

        int left = data.m_128451_(KEY_TRIES);
        if (left <= 0) return false;
        long now = player.m_9236_().m_46467_();
        // With RETRY_GAP 200, an allow at tick 1000 blocks the next one until tick 1200.
        if (now < data.m_128454_(KEY_NEXT)) return false;
        data.m_128356_(KEY_NEXT, now + RETRY_GAP);
        // When this reaches zero for any one player, the scene is unarmed for everyone.
        data.m_128405_(KEY_TRIES, left - 1);

        // флаг бита ставим при первом разрешении сцены
        if (armedFlag != null && player.m_9236_() instanceof ServerLevel level) {
            TmState st = TmState.get(level);
            if (st != null) st.setFlag(armedFlag, true);
            // Cleared so the beat flag is set once per arming, by whichever player comes first.
            armedFlag = null;
        }
        // попытки кончились — снимаем назначение
        if (left - 1 <= 0) armedId = null;

        TheStalkerMod.LOGGER.info("tm: сцена {} разрешена игроку {}, попыток осталось {}",
                id, player.m_36316_().getName(), left - 1);
        return true;
    }

    /** Запущена ли уже у игрока цель этой сцены — по данным её события. */
    private static boolean started(CompoundTag data, String id) {
        // Unknown ids count as not started, so only these three scenes are cut short by their own
        // event data.
        return switch (id) {
            case "doorknock" -> data.m_128471_("stalkerDoorEventActive")
                    || data.m_128451_("stalkerKnockTimer") > 0
                    || data.m_128451_("stalkerBreakTimer") > 0;
            case "behind" -> data.m_128471_("stalkerWarningActive")
                    || data.m_128451_("stalkerWarningTicks") > 0;
            case "appear" -> data.m_128471_("esperandoOscuridadAppear");
            default -> false;
        };
    }

    // --- реакции на события двери -----------------------------------------

    public static void doorKnockStarted(ServerPlayer player) {
        TmVoice.inner(player, "door.dont");
    }

    public static void doorApproached(ServerPlayer player) {
        TmVoice.entity(player, "door.demand");
    }

    /** Дверь ему открыли: штраф и гостя забирают. */
    public static void doorOpened(ServerPlayer player) {
        if (player.m_9236_() instanceof ServerLevel level) {
            TmState state = TmState.get(level);
            if (state != null) state.addStrike();
        }
        TmGuest.take(player);
    }

    /** Дверь выбита: реплика через 400 тиков, гостя забирают. */
    public static void doorBroken(ServerPlayer player) {
        // The line plays 400 ticks later; the guest is taken at once.
        TheStalkerMod.queueServerWork(400, () -> TmVoice.inner(player, "door.broken"));
        TmGuest.take(player);
    }

    /** Назначить сцену и открыть окно спавнов на время ожидания. */
    public static void arm(ServerLevel level, String id) {
        armedId = id;
        // Armed at tick 12000 it waits until 15600, and the spawn window stays open 3800 ticks,
        // 200 past the wait.
        armedUntil = level.m_46467_() + ARM_TICKS;
        armSerial = level.m_46467_();
        TmSpawns.openWindow(level, ARM_TICKS + 200);
        // сцена у окна — пометить всех игроков
        if (PUSH_WINDOW.equals(id)) {
            for (ServerPlayer p : level.m_6907_()) {
                p.getPersistentData().m_128379_("pendingWindowStalker", true);
            }
        }
        TheStalkerMod.LOGGER.info("tm: сцена {} назначена, ждёт до тика {}", id, armedUntil);
    }

    // --- планировщик ------------------------------------------------------

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.side != LogicalSide.SERVER) return;
        if (!(event.level instanceof ServerLevel level)) return;
        if (level.m_46472_() != Level.f_46428_) return;
        // Runs once every 20 ticks.
        if (level.m_46467_() % 20L != 0L) return;

        TmState state = TmState.get(level);

        // сцена не состоялась — снимаем назначение, флаг бита всё равно ставим
        if (armedId != null && level.m_46467_() > armedUntil) {
            TheStalkerMod.LOGGER.info("tm: сцена {} не состоялась, снимаем", armedId);
            armedId = null;
            if (state != null && armedFlag != null) state.setFlag(armedFlag, true);
            armedFlag = null;
        }

        if (state == null || level.m_6907_().isEmpty()) return;
        int day = state.getDay();
        // Days past the plan arm nothing.
        if (day > PLAN.length) return;

        Beat[] beats = PLAN[day - 1];
        // At least 1, so a zero cycle length cannot divide by zero.
        long total = Math.max(1L, TmSchedule.cycleRealTicks(day));
        double now = (double) state.getCycleTicks() / total;

        for (int i = 0; i < beats.length; i++) {
            if (now < beats[i].at()) continue;
            // Names such as beat5_1 for the second beat of day 5.
            String flag = "beat" + day + "_" + i;
            // флаг ставится при разрешении сцены или по истечении ожидания
            if (state.hasFlag(flag)) continue;
            // Beats are taken in order: an unflagged earlier beat holds back the later ones.
            if (armedId != null) return;          // предыдущая ещё ждёт, очередь

            // The flag is written only when the scene is allowed or expires; if the server stops
            // first, the armed state is dropped and this beat is armed again.
            armedFlag = flag;
            arm(level, beats[i].id());
            return;                               // не больше одной сцены за проверку
        }
    }

    private record Beat(double at, String id) {}
}
