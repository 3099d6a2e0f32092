/*
 * Runs a scripted per-player chase scene in a separate dimension, driven by a tick counter kept in
 * the player's persistent data. begin saves a return point, picks a free plot, clears space, hands
 * out a lit flashlight and moves the player there. onPlayerTick then advances the counter each
 * tick: it fires timed sounds, spawns the chaser and steers it through chase until startGrab runs.
 * While the grab tick is set, grabbed holds the player and later calls finish. finish removes the
 * player's chasers, sends the player home, may start the world's day count and queues voice lines
 * followed by the intro. A counter of zero means no scene, and each in-scene exit path resets it
 * through finish.
 */
package net.mcreator.thestalker.tm;

import java.util.HashSet;
import java.util.Set;

import net.mcreator.thestalker.TheStalkerMod;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Стартовая погоня в отдельном измерении opening.
 *
 * Игрок бежит по лесу, оно догоняет на поводке, который со временем
 * затягивается. Догнав (или по истечении времени), оно хватает игрока,
 * после чего игрока возвращают в верхний мир и запускают интро.
 */
@Mod.EventBusSubscriber(modid = "the_stalker")
public final class TmOpening {

    private TmOpening() {
    }

    /**
     * Key of the chase dimension; onPlayerTick compares it with the player's current level key,
     * and openingLevel resolves it to a level.
     */
    public static final ResourceKey<Level> DIMENSION = ResourceKey.m_135785_(Registries.f_256858_,
            ResourceLocation.fromNamespaceAndPath("the_stalker", "opening"));

    // опорная точка, от неё отсчитываются участки
    private static final int SPAWN_X = 100;
    /**
     * Plot n lies at x = SPAWN_X + n * PLOT_STEP, z = SPAWN_Z, so plot 3 is centred at 3100, 100.
     */
    private static final int SPAWN_Z = 100;
    /** шаг между участками по X */
    private static final int PLOT_STEP = 1000;
    /** сколько участков перебираем в поисках свободного */
    private static final int PLOTS = 8;
    /**
     * Plot origin saved per player; freePlot reads it back from other players to learn which
     * indices are taken, and finish centres its cleanup box on it.
     */
    private static final String KEY_PLOT_X = "TmOpeningPlotX";
    private static final String KEY_PLOT_Z = "TmOpeningPlotZ";
    /**
     * The player, the chaser and every cleared pocket are placed at this fixed height, so the
     * scene expects ground at this level across the dimension.
     */
    private static final int GROUND_Y = 5;

    private static final int RUN_AT = 30;
    private static final int SPAWN_AT = 55;
    /** к этому тику схват случается в любом случае */
    private static final int FORCE_GRAB_AT = 1100;

    /** сколько тиков длится схват до конца сцены */
    private static final int GRAB_LENGTH = 70;

    /** на каком расстоянии за спиной оно появляется */
    private static final double SPAWN_BEHIND = 24.0;
    /**
     * The grab starts as soon as the chaser's distance to the player is at or below this value.
     */
    private static final double CATCH_DIST = 2.4;

    /** поводок: допустимое отставание в начале и в конце погони */
    private static final double LEASH_FROM = 24.0;
    private static final double LEASH_TO = 3.0;
    /**
     * Number of ticks after the spawn over which the leash shrinks linearly from LEASH_FROM to
     * LEASH_TO; with SPAWN_AT 55 it reaches 3.0 at tick 955 and stays there.
     */
    private static final int LEASH_TICKS = 900;
    /** запас сверх поводка, после которого оно подтягивается за спину */
    private static final double LEASH_SLACK = 5.0;

    /** скорость погони для навигатора */
    private static final double CHASE_SPEED = 1.15;

    /**
     * Shared tag on every chaser; ownerTag appends a per-player suffix so lookup and cleanup only
     * touch one player's chaser.
     */
    private static final String TAG = "tm_opening";
    /**
     * Scene counter: 0 means no scene, and positive values are the current scene tick. KEY_GRAB
     * holds the tick the grab began, 0 until then.
     */
    private static final String KEY_TICK = "TmOpeningTick";
    private static final String KEY_GRAB = "TmOpeningGrab";
    private static final String KEY_GRAB_X = "TmOpeningGrabX";
    private static final String KEY_GRAB_Y = "TmOpeningGrabY";
    private static final String KEY_GRAB_Z = "TmOpeningGrabZ";
    private static final String KEY_FACE_X = "TmOpeningFaceX";
    private static final String KEY_FACE_Y = "TmOpeningFaceY";
    private static final String KEY_FACE_Z = "TmOpeningFaceZ";
    /** сколько держим лицо в кадре, потом отпускает */
    private static final int FACE_LENGTH = 45;
    /**
     * Delay in ticks after the grab before the third effect is applied, queued from startGrab.
     */
    private static final int BLIND_AT = 40;
    /**
     * Set once the chase sound has played, so it plays at most once per run.
     */
    private static final String KEY_HEARD = "TmOpeningHeard";
    /**
     * Overworld position the player left from; goHome treats all three values being zero as no
     * saved point.
     */
    private static final String KEY_BACK_X = "TmOpeningBackX";
    private static final String KEY_BACK_Y = "TmOpeningBackY";
    private static final String KEY_BACK_Z = "TmOpeningBackZ";

    /**
     * True from begin, which sets the counter to 1, until finish resets it to 0; freePlot uses
     * this to ignore players who are not in a scene.
     */
    public static boolean isRunning(ServerPlayer player) {
        return player.getPersistentData().m_128451_(KEY_TICK) > 0;
    }

    /** Запускает сцену погони для игрока. */
    public static void begin(ServerLevel current, ServerPlayer player) {
        // Resolved before anything is written, so when the dimension is absent the player's data
        // stays untouched and onPlayerTick keeps ignoring them.
        ServerLevel level = openingLevel(current.m_7654_());
        if (level == null) {
            // без измерения сцену пропускаем и сразу запускаем интро
            TheStalkerMod.LOGGER.error("tm: измерения {} нет, катсцена пропущена",
                    DIMENSION.m_135782_());
            TmIntro.start(player);
            return;
        }

        CompoundTag data = player.getPersistentData();
        // The counter starts at 1 because 0 means no scene; the grab tick and the heard flag are
        // reset so a repeated run starts clean.
        data.m_128405_(KEY_TICK, 1);
        data.m_128405_(KEY_GRAB, 0);
        data.m_128379_(KEY_HEARD, false);

        // запоминаем, откуда ушли из верхнего мира, чтобы вернуть туда же
        if (current.m_46472_() == Level.f_46428_) {
            // Stored only when leaving from the overworld; otherwise earlier values stay, and
            // goHome uses them or falls back to the world spawn.
            data.m_128347_(KEY_BACK_X, player.m_20185_());
            data.m_128347_(KEY_BACK_Y, player.m_20186_());
            data.m_128347_(KEY_BACK_Z, player.m_20189_());
        }

        // свой участок, чтобы погони разных игроков не пересекались
        int plotX = SPAWN_X + freePlot(level, player) * PLOT_STEP;
        // Only X differs between plots; Z is the same for all of them.
        int plotZ = SPAWN_Z;
        data.m_128405_(KEY_PLOT_X, plotX);
        data.m_128405_(KEY_PLOT_Z, plotZ);

        // подгружаем чанк участка
        level.m_6325_(plotX >> 4, plotZ >> 4);

        // место появления расчищаем
        clearPocket(level, plotX, plotZ);

        // фонарик сразу заряжен и включён
        giveReadyFlashlight(player);

        // Player lands on the plot centre at ground height, facing yaw -90 with a slight downward
        // pitch, inside the pocket cleared above.
        player.m_8999_(level, plotX + 0.5, GROUND_Y, plotZ + 0.5, -90f, 5f);
        player.f_19789_ = 0f;

        sound(level, player, "breath", 1.0f);
        TheStalkerMod.LOGGER.info("tm: погоня, лес {} {}", plotX, plotZ);
    }

    /** первый участок, на котором сейчас никто не бегает */
    private static int freePlot(ServerLevel level, ServerPlayer self) {
        // Plot index is decoded back from another running player's saved X, e.g. (2100 - 100) /
        // 1000 = 2; the caller is skipped so their own old plot never blocks them.
        Set<Integer> busy = new HashSet<>();
        for (ServerPlayer online : level.m_7654_().m_6846_().m_11314_()) {
            if (online == self || !isRunning(online)) {
                continue;
            }
            busy.add((online.getPersistentData().m_128451_(KEY_PLOT_X) - SPAWN_X) / PLOT_STEP);
        }
        for (int i = 0; i < PLOTS; i++) {
            if (!busy.contains(i)) {
                return i;
            }
        }
        // When all 8 indices are busy, the new run falls back to plot 0 and shares it.
        return 0;
    }

    /**
     * Same string for the same player on every call, which is what findChaser and finish match
     * against the chaser's tags.
     */
    private static String ownerTag(ServerPlayer player) {
        return TAG + "_" + player.m_20148_();
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is handled, so the scene advances once per player tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (!(event.player instanceof ServerPlayer player)
                || !(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        CompoundTag data = player.getPersistentData();
        int tick = data.m_128451_(KEY_TICK);
        if (tick == 0) {
            // сцены нет, а игрок всё ещё в лесу - возвращаем домой
            if (level.m_46472_() == DIMENSION) {
                goHome(level.m_7654_(), player);
            }
            return;
        }
        // Death or leaving the dimension ends the run through finish, which zeroes the counter so
        // later ticks take the tick == 0 branch.
        if (!player.m_6084_() || level.m_46472_() != DIMENSION) {
            // умер или ушёл в другое измерение, гонке конец
            finish(level.m_7654_(), player);
            return;
        }

        // замедление обновляется каждую секунду, пока идёт сцена
        if (tick % 20 == 1) {
            // The 45-tick duration outlasts the 20-tick refresh interval (ticks 1, 21, 41, ...),
            // so the effect never lapses during the scene.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 45, 0,
                    true, false, false));
        }

        int grab = data.m_128451_(KEY_GRAB);
        // Once grabbed, the timed events and chase below are skipped; the counter still advances
        // so the grab's elapsed time grows.
        if (grab > 0) {
            grabbed(level, player, data, tick, grab);
            data.m_128405_(KEY_TICK, tick + 1);
            return;
        }

        // голос: беги
        if (tick == RUN_AT) {
            // Timeline on the counter: shouts at 30 and 90, a stick crack at 300, whispers at 620,
            // chaser spawn at 55, forced grab at 1100.
            TmVoice.shout(player, "open.run", 2, 45, 10);
        }
        // повтор, оно уже ближе
        if (tick == 90) {
            TmVoice.shout(player, "open.run", 2, 35, 10);
        }
        // треск палки где-то сбоку
        if (tick == 300) {
            aside(level, player, "stick", 7.0, 0.9f);
        }
        // шёпот сбоку
        if (tick == 620) {
            aside(level, player, "whispers", 5.0, 0.7f);
        }
        if (tick == SPAWN_AT) {
            spawnChaser(level, player);
        }
        // From tick 56 on, chase steers the chaser every tick until a grab starts.
        if (tick > SPAWN_AT) {
            chase(level, player, data, tick);
        }
        // Forces the grab at 1100 if the chaser never closed in; startGrab ignores repeat calls,
        // and from the next tick the grabbed branch takes over.
        if (tick >= FORCE_GRAB_AT) {
            startGrab(level, player, data, tick);
        }

        // The counter is written only after all steps, so every step in this tick sees the same
        // value.
        data.m_128405_(KEY_TICK, tick + 1);
    }

    /**
     * Погоня на поводке: оно держится не дальше поводка, а подобравшись
     * на CATCH_DIST, хватает. Координаты трогаем, только когда оно отстало.
     */
    private static void chase(ServerLevel level, ServerPlayer player, CompoundTag data, int tick) {
        // The chaser is looked up by the owner tag each tick rather than kept in a field, so a
        // removed or respawned one is picked up automatically.
        Mob chaser = findChaser(level, player);
        if (chaser == null) {
            // пропало - раз в секунду пробуем вернуть за спину
            if (tick % 20 == 0 && player.f_19797_ > 60) {
                spawnChaser(level, player);
            }
            return;
        }

        double dist = chaser.m_20270_(player);
        if (dist <= CATCH_DIST) {
            startGrab(level, player, data, tick);
            return;
        }

        // поводок затягивается со временем
        int t = tick - SPAWN_AT;
        double f = Math.min(1.0, t / (double) LEASH_TICKS);
        double leash = LEASH_FROM + (LEASH_TO - LEASH_FROM) * f;

        if (dist > leash + LEASH_SLACK) {
            // Relocated to leash distance behind the player, never closer than 2 blocks, so it
            // reappears out of view rather than next to the player.
            BlockPos spot = behindPlayer(level, player, Math.max(2.0, leash));
            chaser.m_6021_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5);
            // после переноса старый путь навигатора уже неверен
            chaser.m_21573_().m_26573_();
        }

        // Path and look target are renewed every tick, so a player who changes direction is
        // followed at once.
        chaser.m_21573_().m_5624_(player, CHASE_SPEED);
        chaser.m_21563_().m_24960_(player, 30f, 30f);

        // первый раз, когда оно рядом, - звук погони
        if (dist < 14.0 && !data.m_128471_(KEY_HEARD)) {
            data.m_128379_(KEY_HEARD, true);
            sound(level, player, "chase", 1.4f);
        }
        // сердцебиение, когда оно совсем близко
        if (dist < 8.0 && tick % 40 == 0) {
            sound(level, player, "heartbeat", 0.9f);
        }
    }

    private static void startGrab(ServerLevel level, ServerPlayer player, CompoundTag data, int tick) {
        // Guard makes the call idempotent; both the catch in chase and the forced grab reach here.
        if (data.m_128451_(KEY_GRAB) > 0) {
            return;
        }
        // The grab tick is always positive here because the counter is, and a positive value is
        // what switches onPlayerTick into grabbed; the saved position is where grabbed holds the
        // player.
        data.m_128405_(KEY_GRAB, tick);
        data.m_128347_(KEY_GRAB_X, player.m_20185_());
        data.m_128347_(KEY_GRAB_Y, player.m_20186_());
        data.m_128347_(KEY_GRAB_Z, player.m_20189_());
        // The face point is cleared first, so if no chaser is found, grabbed passes NaN for it.
        data.m_128473_(KEY_FACE_X);

        // ставим его вплотную перед глазами игрока
        Mob chaser = findChaser(level, player);
        if (chaser != null) {
            Vec3 look = player.m_20154_();
            // только по горизонтали
            double gx = player.m_20185_() + look.f_82479_ * 1.7;
            double gz = player.m_20189_() + look.f_82481_ * 1.7;
            clearPocket(level, (int) Math.round(gx), (int) Math.round(gz));

            chaser.m_21557_(true);
            chaser.m_21573_().m_26573_();
            // лицом к игроку
            chaser.m_7678_(gx, player.m_20186_(), gz, player.m_146908_() + 180f, 0f);
            chaser.m_5616_(player.m_146908_() + 180f);
            chaser.f_20883_ = player.m_146908_() + 180f;
            chaser.m_21563_().m_148051_(player);

            TmAnim.hold(chaser, "jumpscarekill");

            // куда смотреть, пока держим игрока
            data.m_128347_(KEY_FACE_X, chaser.m_20185_());
            data.m_128347_(KEY_FACE_Y, chaser.m_20188_());
            data.m_128347_(KEY_FACE_Z, chaser.m_20189_());
        }

        // Sound timing: jumpscare now, the scream 6 ticks later, and the third effect at tick 40
        // of the 45-tick hold.
        loud(player, "jumpscare", 1.0f);
        TheStalkerMod.queueServerWork(6, () -> loud(player, "risingscream", 0.9f));
        // First effect lasts 130 ticks and the second 90 ticks at amplifier 6; finish removes both
        // when the scene ends.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 130, 1, false, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 90, 6, false, false, false));
        TheStalkerMod.queueServerWork(BLIND_AT, () ->
                player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 150, 0, false, false, false)));
    }

    /**
     * Схват: держим игрока на месте лицом к нему, затем заканчиваем сцену.
     */
    private static void grabbed(ServerLevel level, ServerPlayer player, CompoundTag data, int tick, int grab) {
        int elapsed = tick - grab;
        // The player is held for elapsed = 0..45 inclusive, then released. The scene ends at
        // elapsed = 70. For example, a forced grab at tick 1100 finishes at tick 1170.
        if (elapsed <= FACE_LENGTH) {
            TmLock.holdAt(player,
                    data.m_128459_(KEY_GRAB_X),
                    data.m_128459_(KEY_GRAB_Y),
                    data.m_128459_(KEY_GRAB_Z),
                    data.m_128441_(KEY_FACE_X) ? data.m_128459_(KEY_FACE_X) : Double.NaN,
                    data.m_128459_(KEY_FACE_Y),
                    data.m_128459_(KEY_FACE_Z));
        }
        // Breath plays once, in the middle of the hold.
        if (elapsed == 25) {
            sound(level, player, "breath", 1.2f);
        }
        // finish resets the counter and grab tick, so this branch fires once per run.
        if (elapsed >= GRAB_LENGTH) {
            finish(level.m_7654_(), player);
        }
    }

    private static void finish(MinecraftServer server, ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        // Counter and grab tick are reset first, so isRunning is false from here on and later
        // ticks take the tick == 0 path.
        data.m_128405_(KEY_TICK, 0);
        data.m_128405_(KEY_GRAB, 0);

        ServerLevel level = openingLevel(server);
        if (level != null) {
            // убираем своих преследователей вокруг участка
            int plotX = data.m_128451_(KEY_PLOT_X);
            int plotZ = data.m_128451_(KEY_PLOT_Z);
            String owner = ownerTag(player);
            for (Entity entity : level.m_6443_(Entity.class,
                    new AABB(plotX - 300, 0, plotZ - 300, plotX + 300, 128, plotZ + 300),
                    e -> e.m_19880_().contains(owner))) {
                entity.m_146870_();
            }
        }

        // Dead players are not moved here; while their counter stays at zero, onPlayerTick sends
        // them home if they are still in the dimension.
        if (player.m_6084_()) {
            goHome(server, player);
        }

        // Both grab effects are removed here rather than left to run out.
        player.m_21195_(MobEffects.f_19604_);
        player.m_21195_(MobEffects.f_19597_);

        switchOffFlashlight(player);

        // при первом прохождении запускаем отсчёт дней мира, если он ещё не начат
        boolean first = !player.getPersistentData().m_128469_("PlayerPersisted").m_128471_("TmStartDone");
        ServerLevel overworld = server.m_129880_(Level.f_46428_);
        if (first && overworld != null) {
            TmState state = TmState.get(overworld);
            if (state != null && !state.hasFlag("world_started")) {
                state.setFlag("world_started", true);
                state.setDay(1);
                state.setCycleTicks(0L);
            }
        }

        // внутренние реплики с паузами, чтобы не слипались
        TheStalkerMod.queueServerWork(40, () -> TmVoice.inner(player, "open.what"));
        TheStalkerMod.queueServerWork(180, () -> TmVoice.inner(player, "open.home"));
        TheStalkerMod.queueServerWork(320, () -> TmVoice.inner(player, "open.shelter"));
        // затем интро
        TheStalkerMod.queueServerWork(460, () -> TmIntro.start(player));

        TheStalkerMod.LOGGER.info("tm: погоня окончена, день первый");
    }

    private static void goHome(MinecraftServer server, ServerPlayer player) {
        ServerLevel overworld = server.m_129880_(Level.f_46428_);
        if (overworld == null) {
            return;
        }
        CompoundTag data = player.getPersistentData();
        double x = data.m_128459_(KEY_BACK_X);
        double y = data.m_128459_(KEY_BACK_Y);
        double z = data.m_128459_(KEY_BACK_Z);
        // All three zero counts as no saved point, e.g. when every run so far began outside the
        // overworld.
        if (x == 0 && y == 0 && z == 0) {
            // точки возврата нет, ставим на спавн мира
            BlockPos spawn = overworld.m_220360_();
            x = spawn.m_123341_() + 0.5;
            // Centred on the spawn block horizontally and one block above it.
            y = spawn.m_123342_() + 1;
            z = spawn.m_123343_() + 0.5;
        }
        // Keeps the player's current yaw and sets pitch 25.
        player.m_8999_(overworld, x, y, z, player.m_146908_(), 25f);
        player.f_19789_ = 0f;
    }

    // ---- внутренности ----

    private static void spawnChaser(ServerLevel level, ServerPlayer player) {
        // If the type is not registered or does not produce a Mob, nothing is spawned; chase then
        // retries once per second.
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES
                .getValue(ResourceLocation.fromNamespaceAndPath("the_stalker", "stalker"));
        if (type == null) {
            return;
        }
        Entity spawned = type.m_20615_(level);
        if (!(spawned instanceof Mob mob)) {
            return;
        }
        BlockPos spot = behindPlayer(level, player, SPAWN_BEHIND);
        mob.m_7678_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5, player.m_146908_(), 0f);
        mob.m_20049_(TAG);
        mob.m_20049_(ownerTag(player));
        // не деспавнится сам
        mob.m_21530_();
        // штатный ИИ не нужен, им управляет сцена
        stripGoals(mob);
        TmControl.setPhase(mob, TmPhase.OBSERVE);
        TmSpawns.spawnScripted(level, mob);
        TheStalkerMod.LOGGER.info("tm: оно появилось в {} за спиной", (int) SPAWN_BEHIND);
    }

    /** Точка за спиной игрока на заданном расстоянии, расчищенная на уровне земли. */
    private static BlockPos behindPlayer(ServerLevel level, ServerPlayer player, double distance) {
        // Backward direction is the look vector reversed with Y dropped.
        Vec3 look = player.m_20154_();
        Vec3 back = new Vec3(-look.f_82479_, 0, -look.f_82481_);
        // Looking straight up or down leaves almost no horizontal part (squared length below
        // 1e-4), so -X is used instead.
        if (back.m_82556_() < 1.0E-4) {
            back = new Vec3(-1, 0, 0);
        } else {
            back = back.m_82541_();
        }
        // Example: player at x 100.5, z 100.5 facing +Z, distance 24, back (0, 0, -1): x =
        // round(100.5) = 101, z = round(76.5) = 77.
        int x = (int) Math.round(player.m_20185_() + back.f_82479_ * distance);
        int z = (int) Math.round(player.m_20189_() + back.f_82481_ * distance);

        // The chunk is loaded before clearing so the block changes land, e.g. x 101 gives chunk 6.
        level.m_6325_(x >> 4, z >> 4);
        clearPocket(level, x, z);
        // Y is always GROUND_Y; terrain height is not consulted.
        return new BlockPos(x, GROUND_Y, z);
    }

    /** Расчищаем столб 3x3 высотой 4 блока над землёй вокруг точки. */
    private static void clearPocket(ServerLevel level, int x, int z) {
        // 9 columns by 4 heights gives 36 blocks, y 5 to 8; blocks that are already empty are left
        // alone.
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                for (int dy = 0; dy <= 3; dy++) {
                    pos.m_122178_(x + dx, GROUND_Y + dy, z + dz);
                    if (!level.m_8055_(pos).m_60795_()) {
                        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
                    }
                }
            }
        }
    }

    /** Снимаем все цели и выбор мишеней. */
    private static void stripGoals(Mob mob) {
        try {
            // Both private selector fields are read by name through reflection, and every goal is
            // removed from each; null selectors are skipped.
            for (String name : new String[] {"f_21345_", "f_21346_"}) {
                GoalSelector selector = ObfuscationReflectionHelper.getPrivateValue(Mob.class, mob, name);
                if (selector != null) {
                    selector.m_262460_(goal -> true);
                }
            }
        } catch (Throwable err) {
            TheStalkerMod.LOGGER.warn("tm: цели сущности не снялись, побежит как умеет", err);
        }
    }

    private static Mob findChaser(ServerLevel level, ServerPlayer player) {
        String owner = ownerTag(player);
        // Search grows the player's bounds by 64 horizontally and 16 vertically; the first Mob
        // with the owner tag wins, and outside that range the result is null.
        for (Entity entity : level.m_6443_(Entity.class,
                player.m_20191_().m_82377_(64, 16, 64),
                e -> e.m_19880_().contains(owner))) {
            if (entity instanceof Mob mob) {
                return mob;
            }
        }
        return null;
    }

    /**
     * Выдаёт включённый фонарик с заряженной батарейкой, предварительно
     * убрав из инвентаря все предметы flashlightmod.
     */
    private static void giveReadyFlashlight(ServerPlayer player) {
        // Both items must be registered; otherwise nothing changes, not even the flag or the
        // inventory.
        Item flashlight = ForgeRegistries.ITEMS.getValue(
                ResourceLocation.fromNamespaceAndPath("flashlightmod", "flashlight"));
        Item battery = ForgeRegistries.ITEMS.getValue(
                ResourceLocation.fromNamespaceAndPath("flashlightmod", "battery"));
        if (flashlight == null || battery == null) {
            return;
        }
        CompoundTag forgeData = player.getPersistentData();
        // The compound is attached if it was missing, so the flag written below is kept in the
        // player's data.
        CompoundTag persisted = forgeData.m_128469_("PlayerPersisted");
        if (!forgeData.m_128441_("PlayerPersisted")) {
            forgeData.m_128365_("PlayerPersisted", persisted);
        }
        // отмечаем, что стартовый фонарик уже выдан
        persisted.m_128379_("RecibioLinternaInicial", true);

        // убираем всё, что уже есть из flashlightmod
        for (int i = 0; i < player.m_150109_().f_35974_.size(); i++) {
            ItemStack slot = player.m_150109_().f_35974_.get(i);
            if (slot.m_41619_()) {
                continue;
            }
            var id = ForgeRegistries.ITEMS.getKey(slot.m_41720_());
            if (id != null && "flashlightmod".equals(id.m_135827_())) {
                player.m_150109_().f_35974_.set(i, ItemStack.f_41583_);
            }
        }

        // Battery stack with energy 10000, saved whole into the flashlight's BatterySlot tag.
        ItemStack cell = new ItemStack(battery);
        // заряд батарейки хранится в теге BatteryEnergy
        cell.m_41784_().m_128405_("BatteryEnergy", 10_000);

        ItemStack light = new ItemStack(flashlight);
        CompoundTag tag = light.m_41784_();
        tag.m_128365_("BatterySlot", cell.m_41739_(new CompoundTag()));
        // сразу включён
        tag.m_128379_("IsOn", true);

        // в основную руку, если она занята - в инвентарь или под ноги
        int hand = player.m_150109_().f_35977_;
        if (player.m_150109_().m_8020_(hand).m_41619_()) {
            player.m_150109_().m_6836_(hand, light);
        } else if (!player.m_150109_().m_36054_(light)) {
            player.m_36176_(light, false);
        }
    }

    /**
     * Plays through a call on the player itself, whereas sound plays in the level at the player's
     * position; both skip names that are not registered.
     */
    private static void loud(ServerPlayer player, String name, float volume) {
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(
                ResourceLocation.fromNamespaceAndPath("the_stalker", name));
        if (sound != null) {
            player.m_6330_(sound, SoundSource.HOSTILE, volume, 1.0f);
        }
    }

    /** Звук на расстоянии reach от игрока в случайном направлении. */
    private static void aside(ServerLevel level, ServerPlayer player, String name, double reach, float volume) {
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(
                ResourceLocation.fromNamespaceAndPath("the_stalker", name));
        if (sound == null) {
            return;
        }
        // Random angle from 0 to 2π puts the sound on a circle of radius reach at the player's
        // height; e.g. reach 7 at angle 0 lands 7 blocks along +X.
        double angle = level.m_213780_().m_188500_() * Math.PI * 2.0;
        level.m_6263_(null,
                player.m_20185_() + Math.cos(angle) * reach,
                player.m_20186_(),
                player.m_20189_() + Math.sin(angle) * reach,
                sound, SoundSource.AMBIENT, volume, 1.0f);
    }

    /** Гасим включённые фонарики в инвентаре. */
    private static void switchOffFlashlight(ServerPlayer player) {
        // Only flashlights whose IsOn is true are switched off; other items and stacks without a
        // tag are not touched.
        for (ItemStack slot : player.m_150109_().f_35974_) {
            if (slot.m_41619_()) {
                continue;
            }
            var id = ForgeRegistries.ITEMS.getKey(slot.m_41720_());
            if (id != null && "flashlightmod".equals(id.m_135827_())
                    && "flashlight".equals(id.m_135815_())
                    && slot.m_41783_() != null && slot.m_41783_().m_128471_("IsOn")) {
                slot.m_41783_().m_128379_("IsOn", false);
            }
        }
    }

    private static void sound(ServerLevel level, ServerPlayer player, String name, float volume) {
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(
                ResourceLocation.fromNamespaceAndPath("the_stalker", name));
        if (sound == null) {
            return;
        }
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                sound, SoundSource.HOSTILE, volume, 1.0f);
    }

    private static ServerLevel openingLevel(MinecraftServer server) {
        // A null server yields null, which callers handle the same way as a missing dimension.
        return server == null ? null : server.m_129880_(DIMENSION);
    }
}
