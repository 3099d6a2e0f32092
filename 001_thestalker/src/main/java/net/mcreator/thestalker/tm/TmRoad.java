package net.mcreator.thestalker.tm;

import net.mcreator.thestalker.TheStalkerMod;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Дорога на север в последний день: по мере пути за спиной слышны шаги,
 * дыхание и сердцебиение, наползает тьма. Кто оглянется — того ловят.
 *
 * <p>Слои идут по прогрессу пути и дополняют друг друга, а не сменяют: к концу
 * звучит уже всё разом.</p>
 */
@Mod.EventBusSubscriber(modid = "the_stalker")
public final class TmRoad {
    private TmRoad() {}

    /**
     * Последний день кончился: хват для каждого живого игрока, не дошедшего до севера.
     * Возвращает, был ли пойман хоть кто-то.
     */
    public static boolean seize(ServerLevel level) {
        boolean any = false;
        for (ServerPlayer p : level.m_6907_()) {
            // Players who reached the north and dead players are skipped; everyone else gets the
            // seizure from their next tick.
            if (TmGoals.reachedNorth(p)) continue;
            if (!p.m_6084_()) continue;
            // Starts the counter at its first tick; onPlayerTick then drives caughtTick whatever
            // the day or game mode.
            p.getPersistentData().m_128405_("TmRoadCaught", 1);
            any = true;
            TheStalkerMod.LOGGER.info("tm: последний день кончился, за ним пришли");
        }
        return any;
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // END phase only, so the road runs once per player tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        if (level.m_46472_() != Level.f_46428_) return;
        if (player.m_5833_() || !player.m_6084_()) return;

        CompoundTag data = player.getPersistentData();

        // хват уже идёт — доигрываем его, до проверок режима и дня
        int caught = data.m_128451_("TmRoadCaught");
        if (caught > 0) {
            caughtTick(level, player, caught);
            return;
        }

        // в творческом режиме дорога не действует
        if (player.m_7500_()) return;

        TmState state = TmState.get(level);
        // The road works only on day 6.
        if (state == null || state.getDay() != TmEnding.LAST_DAY) return;

        if (TmEnding.over(level)) return;

        double progress = TmGoals.northProgress(player);
        // вне пути — ни взгляда, ни слоёв
        if (progress <= 0.0) return;
        // Progress of 1.0 or more means the road is done, so neither the look check nor the layers
        // run.
        if (progress >= 1.0) return;

        look(level, player, progress);
        layers(level, player, progress);
    }

    /** Игрок, смотрящий назад (на юг) несколько тиков подряд, пойман. */
    private static void look(ServerLevel level, ServerPlayer player, double progress) {
        // Yaw is wrapped to -180..180; 0 faces south, so a yaw within ±55 means looking back down
        // the road.
        float yaw = Mth.m_14177_(player.m_146908_());
        CompoundTag data = player.getPersistentData();

        // Before 10% of the road a look back costs nothing, and the counter is cleared so earlier
        // glances do not carry over.
        if (progress < LOOK_FROM) {
            data.m_128405_("TmRoadLook", 0);
            return;
        }

        // взгляд вне конуса назад — счёт сбрасывается
        if (Math.abs(yaw) >= LOOK_CONE) {
            data.m_128405_("TmRoadLook", 0);
            return;
        }

        // Counts consecutive ticks only; any tick outside the cone resets it, so LOOK_TICKS = 3
        // means three ticks in a row.
        int held = data.m_128451_("TmRoadLook") + 1;
        data.m_128405_("TmRoadLook", held);
        if (held < LOOK_TICKS) return;

        TmGoals.markTurned(player);
        // оглянулся — запускаем хват
        data.m_128405_("TmRoadCaught", 1);
        data.m_128405_("TmRoadLook", 0);
        TheStalkerMod.LOGGER.info("tm: обернулся на {}% пути", Math.round(progress * 100));
    }

    /** Слои дороги — по прогрессу пути, дополняют друг друга. */
    private static void layers(ServerLevel level, ServerPlayer player, double progress) {
        CompoundTag data = player.getPersistentData();

        // тьма: эффект обновляется каждые 40 тиков
        if (progress >= DARK_FROM && player.f_19797_ % 40 == 0) {
            // Lasts 100 ticks but is renewed every 40, so the darkness never lapses on the road
            // and fades within 100 ticks after leaving it.
            player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 100, 0, false, false, false));
        }

        // шаги за спиной: чем дальше по пути, тем чаще и ближе
        if (progress < STEPS_FROM) return;
        // ramp runs 0..1 from STEPS_FROM to the end; at progress 0.61 it is 0.39 / 0.78 = 0.5.
        double ramp = (progress - STEPS_FROM) / (1.0 - STEPS_FROM);
        // Interval falls from 95 to 22 ticks; at ramp 0.5 it is round(95 − 73 × 0.5) = 59.
        int gap = (int) Math.round(STEP_SLOW - (STEP_SLOW - STEP_FAST) * ramp);

        // If gap shrinks below the stored count, the next tick fires a step at once.
        int step = data.m_128451_("TmRoadStep") + 1;
        if (step < gap) {
            data.m_128405_("TmRoadStep", step);
            return;
        }
        data.m_128405_("TmRoadStep", 0);
        // Distance falls from 9 to 2 blocks; at ramp 0.5 it is 5.5.
        double dist = BEHIND_FAR - (BEHIND_FAR - BEHIND_NEAR) * ramp;

        behind(level, player, "footstep", 0.85f, dist);
        // Breath and heartbeat are rolled only on footstep ticks: breath on 35% of steps,
        // heartbeat on 50%.
        if (progress >= BREATH_FROM && player.m_217043_().m_188501_() < 0.35f) {
            behind(level, player, "breath", 0.7f, dist);
        }
        if (progress >= HEART_FROM && player.m_217043_().m_188501_() < 0.5f) {
            // The heartbeat always sits one block behind, whatever the progress.
            behind(level, player, "heartbeat", 0.5f, 1.0);
        }
    }

    /** Звук «за спиной» — позади игрока, против направления взгляда. */
    private static void behind(ServerLevel level, ServerPlayer player, String name,
                               float volume, double dist) {
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(
                ResourceLocation.fromNamespaceAndPath("the_stalker", name));
        // A sound missing from the registry is skipped silently.
        if (sound == null) return;

        Vec3 look = player.m_20154_();
        // The full look vector is used, so looking up or down shortens the horizontal offset; the
        // height stays at the player's feet.
        double x = player.m_20185_() - look.f_82479_ * dist;
        double y = player.m_20186_();
        double z = player.m_20189_() - look.f_82481_ * dist;
        level.m_6263_(null, x, y, z, sound, SoundSource.HOSTILE, volume, 1.0f);
    }

    /**
     * Хват: сталкер прыгает в лицо ({@code jumpscarekill}), крик, слепота,
     * а по истечении {@link #CAUGHT_LENGTH} тиков — конец игры.
     */
    private static void caughtTick(ServerLevel level, ServerPlayer player, int tick) {
        CompoundTag data = player.getPersistentData();

        // The counter runs 1..55 (CAUGHT_LENGTH), so each tick-keyed step fires once.
        if (tick == 1) {
            show(level, player);
            play(level, player, "jumpscare", 1.0f);
            // обездвижить: сильное замедление и заглушённый прыжок
            player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 75, 5, false, false, false));
            // Both effects last 75 ticks, longer than the 55-tick seizure.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 75, 128, false, false, false));
        }
        if (tick == 18) play(level, player, "risingscream", 1.0f);
        // Blindness from tick 26 lasts 115 ticks, past the end at tick 55.
        if (tick == 26) player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 115, 0, false, false, false));

        if (tick >= CAUGHT_LENGTH) {
            // Zeroed before finishing so later ticks do not restart the seizure.
            data.m_128405_("TmRoadCaught", 0);
            TmEnding.finish(level);
            return;
        }
        data.m_128405_("TmRoadCaught", tick + 1);
    }

    /** Ставит сталкера прямо перед лицом игрока на время скримера. */
    private static void show(ServerLevel level, ServerPlayer player) {
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.parse(ENTITY));
        // With no entity type, or one that is not a Mob, nothing is shown, but the sounds and
        // effects still play.
        if (type == null) return;

        Entity created = type.m_20615_(level);
        if (!(created instanceof Mob mob)) return;

        Vec3 look = player.m_20154_();
        double ahead = 1.4;
        double x = player.m_20185_() + look.f_82479_ * ahead;
        double z = player.m_20189_() + look.f_82481_ * ahead;
        // Turns the mob to face the player: looking south, the mob is at z + 1.4, atan2(−1.4, 0) =
        // −90°, so yaw is −180°, facing north at the player.
        float yaw = (float) (Math.toDegrees(Math.atan2(player.m_20189_() - z, player.m_20185_() - x)) - 90.0);

        mob.m_7678_(x, player.m_20186_(), z, yaw, 0.0F);
        mob.m_5618_(yaw);
        mob.m_5616_(yaw);
        mob.m_21557_(true);
        mob.m_20225_(true);
        TmControl.setPhase(mob, TmPhase.OBSERVE);

        TmAnim.hold(mob, "jumpscarekill");
        TmSpawns.spawnScripted(level, mob);
        // убрать сталкера через 30 тиков
        TheStalkerMod.queueServerWork(30, () -> {
            // Removed only if still alive after 30 ticks.
            if (mob.m_6084_()) mob.m_146870_();
        });
    }

    private static void play(ServerLevel level, ServerPlayer player, String name, float volume) {
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(
                ResourceLocation.fromNamespaceAndPath("the_stalker", name));
        if (sound != null) player.m_6330_(sound, SoundSource.HOSTILE, volume, 1.0f);
    }

    private static final String ENTITY = "the_stalker:stalker";

    /** Прогресс, с которого за спиной слышны шаги. */
    private static final double STEPS_FROM = 0.22;
    /** С какого шаги обрастают дыханием. */
    private static final double BREATH_FROM = 0.48;
    /** С какого прогресса накладывается тьма. */
    private static final double DARK_FROM = 0.55;
    /** С какого начинает бить в уши сердцебиение. */
    private static final double HEART_FROM = 0.74;

    /** Интервал шагов на начале дороги, тиков. */
    private static final int STEP_SLOW = 95;
    /** Интервал шагов в конце дороги, тиков. */
    private static final int STEP_FAST = 22;

    /** Расстояние звука за спиной: в начале дороги и в конце. */
    private static final double BEHIND_FAR = 9.0;
    private static final double BEHIND_NEAR = 2.0;

    /** Сколько тиков подряд надо смотреть назад, чтобы поймали. */
    private static final int LOOK_TICKS = 3;
    /** Полуширина конуса взгляда назад, градусов. */
    private static final double LOOK_CONE = 55.0;
    /** С какого прогресса засчитывается взгляд назад. */
    private static final double LOOK_FROM = 0.10;

    /** Полная длина хвата, тиков. */
    private static final int CAUGHT_LENGTH = 55;
}
