package net.mcreator.thestalker.tm;

import net.mcreator.thestalker.TheStalkerMod;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Сон в верхнем мире: ночью сонливость нарастает, присев и замерев, игрок
 * засыпает (со второго дня — только у кровати и без инструментов), затем
 * проигрывается короткая сцена засыпания и, когда легли все, наступает утро.
 */
@Mod.EventBusSubscriber(modid = "the_stalker")
public final class TmSleep {

    /**
     * All state lives in the player's persistent data. KEY_OUT holds the current scene tick, and 0
     * means no scene is running. KEY_WAIT is a 0/1 flag. KEY_EARLY holds the tick of the last
     * hint. All four crouch hints and onSleepCheck share it, so one gap throttles them together.
     */
    private static final String KEY_STAGE = "TmSleepStage";
    private static final String KEY_STILL = "TmSleepStill";
    private static final String KEY_OUT = "TmSleepOut";
    private static final String KEY_WAIT = "TmSleepWait";
    private static final String KEY_EARLY = "TmSleepEarlySaid";
    private static final String KEY_LAST_X = "TmSleepLastX";
    private static final String KEY_LAST_Z = "TmSleepLastZ";

    /**
     * These are fractions of the night as returned by TmSchedule.nightProgress, where a negative
     * value means day. They must stay ascending, because each once-a-second pass applies every
     * stage already reached. Reaching DROP forces the scene.
     */
    private static final double HEAVY = 0.30;
    private static final double SWAY = 0.55;
    private static final double DARK = 0.75;
    private static final double DROP = 0.95;

    /** С какой доли ночи можно лечь. */
    private static final double CAN_LIE = 0.40;

    /** Сколько тиков стоять присев на месте, чтобы заснуть. */
    private static final int STILL_TICKS = 40;

    /** Напоминать, как лечь, не чаще раза в двадцать секунд. */
    private static final int HOWTO_GAP = 400;

    /**
     * Holds the game time of the last how-to reminder; hint stamps are game times too, which a
     * relog does not restart.
     */
    private static final String KEY_HOWTO = "TmSleepHowTo";

    /** С какого дня ложатся только в постель. Раньше спят где стоят. */
    private static final int BED_FROM_DAY = 2;

    /** Насколько далеко от игрока по горизонтали ищут кровать. */
    private static final int BED_RANGE = 5;

    /** С какого дня не ложатся, пока в инвентаре инструмент. */
    private static final int TOOLS_FROM_DAY = 2;

    /** Сколько тиков неподвижности, прежде чем объяснить, почему сон не идёт. */
    private static final int EARLY_AFTER = 20;

    /** Объяснять не чаще раза в десять секунд. */
    private static final int EARLY_GAP = 200;

    /** Тики сцены засыпания. */
    private static final int LIE_DOWN = 1;

    /**
     * Scene ticks. KEY_OUT counts up by one per tick from LIE_DOWN to SCENE, so each case fires
     * exactly once, and a value above SCENE would never fire. At 20 ticks a second, 110 ticks is
     * about 5.5 seconds.
     */
    private static final int THOUGHT = 26;

    /** Веки закрываются неровно: сперва коротко, потом подольше. */
    private static final int BLINK_ONE = 34;

    private static final int BLINK_TWO = 40;
    private static final int GO_DARK = 46;

    private static final int SECOND_BREATH = 64;

    /**
     * BLACK_OUT at 84 plus its 56 ticks reaches 140, past SCENE at 110. The screen stays covered
     * until waiting starts renewing the same effect.
     */
    private static final int BLACK_OUT = 84;
    private static final int SCENE = 110;

    private TmSleep() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is handled, so the logic runs once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        if (level.m_46472_() != Level.f_46428_) return;
        if (player.m_5833_() || player.m_7500_() || !player.m_6084_()) return;

        // A running scene or wait is continued before the escort and nightmare checks, so those
        // checks never cut it off.
        CompoundTag data = player.getPersistentData();
        int out = data.m_128451_(KEY_OUT);
        if (out > 0) {
            scene(level, player, out);
            return;
        }
        if (data.m_128451_(KEY_WAIT) > 0) {
            waiting(level, player, data);
            return;
        }
        if (TmEscort.isRunning(player)) return;
        if (TmNightmare.isRunning(player)) return;

        TmState state = TmState.get(level);
        if (state == null) return;
        // A negative value means day.
        double night = TmSchedule.nightProgress(state.getDay(), state.getCycleTicks());

        // День: спящего поднимаем, счётчики сбрасываем.
        if (night < 0) {
            if (player.m_5803_()) {
                TheStalkerMod.LOGGER.info("tm: спал днём, поднимаем");
                wakeUp(player);
            }
            // Clearing the stage lets the next night's stage lines play again.
            data.m_128405_(KEY_STAGE, 0);
            data.m_128405_(KEY_STILL, 0);
            return;
        }

        // Уже лежит: если пора — засыпает, если рано — раз в секунду поднимаем.
        if (player.m_5803_()) {
            // Lying down before CAN_LIE is undone once every 20 ticks, each time with the
            // "sleep.early" line.
            if (night >= CAN_LIE) fallAsleep(level, player);
            else if (player.f_19797_ % 20 == 0) { player.m_5796_(); TmVoice.inner(player, "sleep.early"); }
            return;
        }

        // Присел и не сдвинулся — копим тики неподвижности, иначе счёт сбрасывается.
        boolean still = player.m_6144_() && !moved(player, data);
        if (still) {
            int stillTicks = data.m_128451_(KEY_STILL) + 1;
            data.m_128405_(KEY_STILL, stillTicks);

            // The checks run in priority order: too early, tools, no bed nearby, bed needed. Only
            // the final branch leads to sleep. From BED_FROM_DAY on, crouching alone only gives a
            // hint, and sleep comes through the bed or DROP.
            if (night < CAN_LIE) {
                // A hint needs 20 still ticks and more than EARLY_GAP ticks since the last hint
                // from any branch.
                if (stillTicks >= EARLY_AFTER && level.m_46467_() - data.m_128454_(KEY_EARLY) > EARLY_GAP) {
                    data.m_128356_(KEY_EARLY, level.m_46467_());
                    TmVoice.inner(player, "sleep.early");
                }
            } else if (state.getDay() >= TOOLS_FROM_DAY && carriesTools(player)) {
                if (stillTicks >= EARLY_AFTER && level.m_46467_() - data.m_128454_(KEY_EARLY) > EARLY_GAP) {
                    data.m_128356_(KEY_EARLY, level.m_46467_());
                    TmVoice.inner(player, "sleep.tools");
                }
            } else if (!canSleepHere(level, player, state.getDay())) {
                if (stillTicks >= EARLY_AFTER && level.m_46467_() - data.m_128454_(KEY_EARLY) > EARLY_GAP) {
                    data.m_128356_(KEY_EARLY, level.m_46467_());
                    TmVoice.inner(player, "sleep.away");
                }
            } else if (state.getDay() >= BED_FROM_DAY) {
                // Кровать рядом, но лечь надо в неё саму.
                if (stillTicks >= EARLY_AFTER && level.m_46467_() - data.m_128454_(KEY_EARLY) > EARLY_GAP) {
                    data.m_128356_(KEY_EARLY, level.m_46467_());
                    TmVoice.inner(player, "sleep.bed");
                }
            } else {
                // До второго дня засыпает прямо там, где стоит.
                player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 30, 0, false, false, false));
                // STILL_TICKS of 40 means two seconds of stillness.
                if (stillTicks >= STILL_TICKS) {
                    fallAsleep(level, player);
                    return;
                }
            }
        } else {
            data.m_128405_(KEY_STILL, 0);
        }

        // Everything below runs once per 20 ticks. The 30- and 60-tick durations outlast that
        // interval, so the effects don't lapse between refreshes.
        if (player.f_19797_ % 20 != 0) return;

        // Раз в секунду: напомнить, как лечь, и усилить сонливость по ходу ночи.
        if (night >= CAN_LIE && level.m_46467_() - data.m_128454_(KEY_HOWTO) > HOWTO_GAP) {
            data.m_128356_(KEY_HOWTO, level.m_46467_());
            TmVoice.inner(player, state.getDay() >= BED_FROM_DAY ? "sleep.bed" : "sleep.now");
        }

        // The stage only rises during a night, so each stage line plays once. If several
        // thresholds were passed since the last pass, all their lines play in the same second, in
        // order.
        int stage = data.m_128451_(KEY_STAGE);

        if (night >= HEAVY) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 30, 0, false, false, false));
            if (stage < 1) { stage = 1; TmVoice.inner(player, "sleep.heavy"); }
        }
        if (night >= SWAY) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 60, 0, false, false, false));
            if (stage < 2) { stage = 2; TmVoice.inner(player, "sleep.sway"); }
        }
        if (night >= DARK) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 60, 0, false, false, false));
            if (stage < 3) { stage = 3; TmVoice.inner(player, "sleep.dark"); }
        }

        data.m_128405_(KEY_STAGE, stage);

        // This is reached regardless of crouching, day, tools or bed.
        if (night >= DROP) fallAsleep(level, player);
    }

    /** Есть ли в инвентаре хоть что-то, что умеет рубить или копать. */
    private static boolean carriesTools(ServerPlayer player) {
        // Empty slots hold an item of neither type, so they never count.
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            Item item = player.m_150109_().m_8020_(i).m_41720_();
            if (item instanceof DiggerItem || item instanceof SwordItem) return true;
        }
        return false;
    }

    /** До {@link #BED_FROM_DAY} спать можно везде, потом — только рядом с кроватью. */
    private static boolean canSleepHere(ServerLevel level, ServerPlayer player, int day) {
        if (day < BED_FROM_DAY) return true;
        BlockPos at = player.m_20183_();
        // The box spans 11 by 7 by 11 blocks, which is 847 positions per call. Vertical reach is
        // fixed at 3, not BED_RANGE. Positions failing level.m_46749_ are skipped.
        for (BlockPos spot : BlockPos.m_121940_(
                at.m_7918_(-BED_RANGE, -3, -BED_RANGE), at.m_7918_(BED_RANGE, 3, BED_RANGE))) {
            if (level.m_46749_(spot) && level.m_8055_(spot).m_60734_() instanceof BedBlock) return true;
        }
        return false;
    }

    /** Сдвинулся ли с прошлой проверки. Считает только по горизонтали. */
    private static boolean moved(ServerPlayer player, CompoundTag data) {
        // The current position is stored before comparing, so each call measures from the previous
        // call. The threshold 0.0001 is a squared distance, so any horizontal shift over 0.01
        // blocks counts.
        double px = data.m_128459_(KEY_LAST_X);
        double pz = data.m_128459_(KEY_LAST_Z);
        data.m_128347_(KEY_LAST_X, player.m_20185_());
        data.m_128347_(KEY_LAST_Z, player.m_20189_());
        double dx = player.m_20185_() - px;
        double dz = player.m_20189_() - pz;
        return dx * dx + dz * dz > 0.0001;
    }

    /**
     * С инструментами со второго дня в кровать не пускаем. Ванильные отказы
     * «небезопасно» и «сейчас нельзя» отменяем.
     */
    @SubscribeEvent
    public static void onSleepCheck(PlayerSleepInBedEvent event) {
        // The tool rule has no dimension check, unlike onPlayerTick. It shares KEY_EARLY with the
        // crouch hints.
        if (event.getEntity() instanceof ServerPlayer player
                && player.m_9236_() instanceof ServerLevel level) {
            TmState state = TmState.get(level);
            if (state != null && state.getDay() >= TOOLS_FROM_DAY && carriesTools(player)) {
                event.setResult(Event.Result.DENY);
                CompoundTag data = player.getPersistentData();
                if (level.m_46467_() - data.m_128454_(KEY_EARLY) > EARLY_GAP) {
                    data.m_128356_(KEY_EARLY, level.m_46467_());
                    TmVoice.inner(player, "sleep.tools");
                }
                return;
            }
        }
        // Only these two refusals are overridden, and any other problem still stands. This runs
        // even when TmState is missing.
        if (event.getResultStatus() == Player.BedSleepingProblem.NOT_SAFE
                || event.getResultStatus() == Player.BedSleepingProblem.NOT_POSSIBLE_NOW) {
            event.setResult(Event.Result.ALLOW);
        }
    }

    /** Запускает сцену засыпания, если она ещё не идёт. */
    public static void fallAsleep(ServerLevel level, ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        // Calls made while a scene runs are ignored, so the scene never restarts.
        if (data.m_128451_(KEY_OUT) > 0) return;

        // Starting at LIE_DOWN makes the next tick run the lie-down case. Clearing STILL means a
        // later crouch counts up from zero again.
        data.m_128405_(KEY_OUT, LIE_DOWN);
        data.m_128405_(KEY_STILL, 0);
    }

    /** Один тик сцены засыпания; по её концу ночь считается пройденной. */
    private static void scene(ServerLevel level, ServerPlayer player, int tick) {
        CompoundTag data = player.getPersistentData();

        switch (tick) {
            case THOUGHT -> TmVoice.inner(player, "sleep.out");

            case BLINK_ONE -> player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 6, 0, false, false, false));
            case BLINK_TWO -> {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 10, 0, false, false, false));
                sound(level, player, "heartbeat", 0.35f);
            }

            case GO_DARK -> {
                player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 104, 0, false, false, false));
            }

            case LIE_DOWN -> {
                if (!player.m_5803_()) player.m_5802_(player.m_20183_());
                player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 130, 5, false, false, false));
                // Прыжок с усилением 128 не даёт подпрыгнуть.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 130, 128, false, false, false));
                sound(level, player, "breath", 0.7f);
                player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 150, 0, false, false, false));
            }

            case SECOND_BREATH -> {
                sound(level, player, "breath", 0.45f);
            }

            case BLACK_OUT -> {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 56, 0, false, false, false));
            }

            default -> { }
        }

        // KEY_OUT is cleared before nightDone, and nightDone sets KEY_WAIT before tryMorning. This
        // way down() still sees this player as down when morning is checked.
        if (tick >= SCENE) {
            data.m_128405_(KEY_OUT, 0);
            nightDone(level, player);
        } else {
            data.m_128405_(KEY_OUT, tick + 1);
        }
    }

    /** Ночь пройдена: либо кошмар, либо ждём, пока уснут остальные. */
    private static void nightDone(ServerLevel level, ServerPlayer player) {
        // The night counts as slept even when a nightmare follows.
        TmGoals.slept(player);

        if (TmNightmare.isDue(level, player)) {
            if (player.m_5803_()) player.m_5796_();
            TmNightmare.begin(level, player);
            return;
        }

        player.getPersistentData().m_128405_(KEY_WAIT, 1);
        tryMorning(level);
    }

    /** Лежит и ждёт утра; с рассветом поднимаем. */
    private static void waiting(ServerLevel level, ServerPlayer player, CompoundTag data) {
        TmState state = TmState.get(level);
        // A missing TmState is treated as day, so the player is woken.
        double night = state == null ? -1 : TmSchedule.nightProgress(state.getDay(), state.getCycleTicks());

        if (night < 0) {
            data.m_128405_(KEY_WAIT, 0);
            wakeUp(player);
            return;
        }

        // Держим в кровати, слепым и неподвижным, пока не наступит утро.
        if (!player.m_5803_()) player.m_5802_(player.m_20183_());
        // These 40-tick effects are renewed every tick, so they never run out while waiting.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0, false, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 5, false, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 40, 128, false, false, false));

        tryMorning(level);
    }

    /**
     * Morning comes only once every counting player in this level is down. Players that counts()
     * rejects never block it, and with none counting, morning comes at once.
     */
    private static void tryMorning(ServerLevel level) {
        for (ServerPlayer other : level.m_6907_()) {
            if (counts(other) && !down(other)) return;
        }
        TmState state = TmState.get(level);
        if (state != null) TmTime.sleepToMorning(level, state);
    }

    /** Живой, не наблюдатель и не в творческом, в верхнем мире и не занят вступлением или проводами. */
    private static boolean counts(ServerPlayer player) {
        if (!player.m_6084_() || player.m_5833_() || player.m_7500_()) return false;
        return player.m_9236_().m_46472_() == Level.f_46428_
                && !TmOpening.isRunning(player) && !TmEscort.isRunning(player);
    }

    /** Уже спит, засыпает, ждёт утра или видит кошмар. */
    private static boolean down(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        return data.m_128451_(KEY_OUT) > 0
                || data.m_128451_(KEY_WAIT) > 0
                || player.m_5803_()
                || net.mcreator.thestalker.tm.TmNightmare.isRunning(player);
    }

    /**
     * The wake line plays on every call, even if the player was not lying down.
     */
    private static void wakeUp(ServerPlayer player) {
        if (player.m_5803_()) player.m_5796_();
        player.getPersistentData().m_128405_(KEY_STAGE, 0);
        player.m_21195_(MobEffects.f_19604_);
        player.m_21195_(MobEffects.f_216964_);
        player.m_21195_(MobEffects.f_19610_);
        player.m_21195_(MobEffects.f_19597_);
        player.m_21195_(MobEffects.f_19603_);
        TmVoice.inner(player, "sleep.wake");
    }

    private static void sound(ServerLevel level, ServerPlayer player, String name, float volume) {
        SoundEvent event = ForgeRegistries.SOUND_EVENTS.getValue(
                ResourceLocation.fromNamespaceAndPath("the_stalker", name));
        // A sound missing from the registry is skipped without error.
        if (event != null) {
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    event, SoundSource.AMBIENT, volume, 1.0f);
        }
    }
}
