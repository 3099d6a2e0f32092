/*
 * Runs a one-time scripted encounter per player with a mob from another mod's registry, tracked by
 * a stage number in the player's persistent data: 0 idle, 1 gaze pull, 2 waving, 3 waiting for the
 * strike. Every END tick of the Level.f_46428_ level, advance() drives any player whose stage is
 * above zero. Every CHECK_EVERY ticks at night from FROM_DAY, eligible players roll CHANCE and
 * begin() spawns the observer. hold() pins the player to the stored start point while turning
 * their view toward the mob; after waving, the mob is discarded and strike() later spawns one
 * close in front that chases for CHASE_TICKS. The met flag lives in a PlayerPersisted subtag,
 * while the stage keys sit at the root of the persistent data.
 */
package net.mcreator.thestalker.tm;

import net.mcreator.thestalker.TheStalkerMod;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Встреча с существом apollyon.
 *
 * С третьего дня ночью игрок под открытым небом может однажды увидеть одного из
 * apollyon-мобов: оно появляется впереди и смотрит на игрока. Взгляд игрока
 * через connection.teleport за PULL тиков доводится до существа и удерживается,
 * пока оно машет WAVE тиков, затем существо исчезает. Через случайную паузу
 * оно появляется вплотную перед игроком и начинает погоню.
 */
@Mod.EventBusSubscriber(modid = "the_stalker")
public final class TmApollyon {
    /**
     * No instances; all progress is kept in player NBT and in the entity tag.
     */
    private TmApollyon() {
    }

    /** Какое существо показывать. */
    private static final String[] CANDIDATES = {
            "apollyon:the_fallen", "apollyon:the_damned", "apollyon:the_infector"
    };

    /**
     * Given to both the observer and the strike mob; find() locates the observer by it.
     */
    private static final String TAG = "tm_apollyon";
    /**
     * Kept under the PlayerPersisted subtag via persisted(), unlike the stage keys below.
     */
    private static final String FLAG = "apollyon_met";
    /**
     * 0 or absent means idle; 1 and 2 hold the player; 3 waits for KEY_TICKS to reach KEY_STRIKE.
     */
    private static final String KEY_STAGE = "TmApStage";
    private static final String KEY_TICKS = "TmApTicks";
    /**
     * Delay in ticks before the strike, compared against KEY_TICKS, which restarts at 0 on
     * entering stage 3.
     */
    private static final String KEY_STRIKE = "TmApStrike";
    /**
     * Player position at the start of the encounter; hold() teleports the player back to it each
     * tick of stages 1 and 2.
     */
    private static final String KEY_X = "TmApX";
    private static final String KEY_Y = "TmApY";
    private static final String KEY_Z = "TmApZ";

    /** с какого дня возможна встреча */
    private static final int FROM_DAY = 3;

    /** сколько длится погоня после удара */
    private static final int CHASE_TICKS = 100;
    /**
     * Multiplies the mob's movement speed attribute base once when the chase starts.
     */
    private static final double CHASE_SPEED = 1.35;

    /** за сколько тиков взгляд игрока доводится до существа */
    private static final int PULL = 50;

    /** сколько тиков оно машет после этого */
    private static final int WAVE = 60;

    /** через сколько после встречи может прийти удар (случайно, но с потолком) */
    private static final int WAIT_MIN = 320;
    /**
     * nextInt(WAIT_MAX - WAIT_MIN) excludes the top, so the wait is 320..559 ticks.
     */
    private static final int WAIT_MAX = 560; // ~30 с

    /** обычная дальность встречи */
    private static final double MEET_FAR = 12.0;

    /** на каком расстоянии перед игроком пробуем поставить существо для удара */
    private static final double[] STRIKE_TRY = {3.0, 2.5, 2.0};

    /** как часто проверяем, не пора ли (дёшево) */
    private static final int CHECK_EVERY = 200;

    /** шанс появиться в конкретную проверку */
    private static final float CHANCE = 0.22f;

    /**
     * A player's first encounter can begin on the same tick as this check, but advance() only
     * starts counting it on the next tick.
     */
    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END)
            return;
        if (!(event.level instanceof ServerLevel level))
            return;
        if (level.m_46472_() != Level.f_46428_)
            return;

        // Runs every tick, before the periodic check, so encounters in progress are not throttled
        // by CHECK_EVERY.
        for (ServerPlayer player : level.m_6907_()) {
            if (player.getPersistentData().m_128451_(TmApollyon.KEY_STAGE) > 0)
                advance(level, player);
        }

        // Uses game time, so checks land on ticks divisible by 200; each eligible player then has
        // a 22% chance per check.
        if (level.m_46467_() % CHECK_EVERY != 0)
            return;
        TmState state = TmState.get(level);
        if (state == null || state.getDay() < FROM_DAY)
            return;
        // A negative night progress is read as daytime.
        if (TmSchedule.nightProgress(state.getDay(), state.getCycleTicks()) < 0)
            return; // только ночью

        for (ServerPlayer player : level.m_6907_()) {
            // The flag is set only after begin() succeeds, so a player for whom no spot was found
            // is rolled again at the next check.
            if (persisted(player).m_128471_(TmApollyon.FLAG))
                continue; // уже встречал, по одной встрече на игрока
            if (!ready(level, player))
                continue;
            if (player.m_217043_().m_188501_() >= CHANCE)
                continue;

            // Returning after the first success limits new encounters to one per check across the
            // whole level.
            if (begin(level, player)) {
                persisted(player).m_128379_(TmApollyon.FLAG, true);
                TheStalkerMod.LOGGER.info("tm: встреча состоялась");
                return;
            }
            TheStalkerMod.LOGGER.debug("tm: встрече не нашлось ровного места впереди");
        }
    }

    /**
     * Подтег PlayerPersisted в постоянных данных игрока; создаётся при первом обращении.
     */
    private static CompoundTag persisted(ServerPlayer player) {
        // The subtag is attached only when the key is missing, so writes to a freshly created one
        // are kept in the player data.
        CompoundTag forgeData = player.getPersistentData();
        CompoundTag kept = forgeData.m_128469_("PlayerPersisted");
        if (!forgeData.m_128441_("PlayerPersisted"))
            forgeData.m_128365_("PlayerPersisted", kept);
        return kept;
    }

    /** Можно ли сейчас начинать встречу с игроком. */
    private static boolean ready(ServerLevel level, ServerPlayer player) {
        CompoundTag tag = player.getPersistentData();
        // Stage 3 also counts, so no new encounter starts while a strike is pending.
        if (tag.m_128451_(TmApollyon.KEY_STAGE) > 0)
            return false;
        // Encounters never overlap with the other scripted events named here.
        if (TmNightmare.isRunning(player) || TmEscort.isRunning(player) || TmOpening.isRunning(player))
            return false;
        if (player.m_5803_())
            return false;
        // только под открытым небом
        return level.m_45527_(player.m_20183_());
    }

    /**
     * @return true, если существо удалось поставить в мир.
     */
    private static boolean begin(ServerLevel level, ServerPlayer player) {
        // Nothing is spawned or stored unless a spot is found and a mob can be created, so a false
        // return leaves the player's state untouched.
        net.minecraft.core.BlockPos spot = meetSpot(level, player);
        if (spot == null)
            return false;

        Mob mob = create(level);
        if (mob == null)
            return false;

        // Centred on the block, standing on the surface height found by meetSpot().
        mob.m_7678_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5, 0.0f, 0.0f);
        mob.m_20049_(TmApollyon.TAG);
        mob.m_21530_();
        mob.m_21557_(true); // стоит без ИИ, пока смотрит
        mob.m_20225_(true);
        // Phase, facing and tag are all set before spawnScripted, so the mob enters the world
        // already configured.
        TmControl.setPhase(mob, TmPhase.OBSERVE);
        face(mob, player);

        TmSpawns.spawnScripted(level, mob);

        CompoundTag data = player.getPersistentData();
        // Stage 1 with ticks 0; the next advance() raises ticks to 1 and starts the pull.
        data.m_128405_(TmApollyon.KEY_STAGE, 1);
        data.m_128405_(TmApollyon.KEY_TICKS, 0);
        data.m_128347_(TmApollyon.KEY_X, player.m_20185_());
        data.m_128347_(TmApollyon.KEY_Y, player.m_20186_());
        data.m_128347_(TmApollyon.KEY_Z, player.m_20189_());

        // Sent only to this player, not to the area.
        sound(level, player, "iscoming", 0.9f);
        TheStalkerMod.LOGGER.info("tm: встреча, оно в {} блоках",
                (int) Math.sqrt(spot.m_123331_(player.m_20183_())));
        return true;
    }

    /** Место впереди игрока для встречи: на нужном расстоянии и в прямой видимости от глаз. */
    private static net.minecraft.core.BlockPos meetSpot(ServerLevel level, ServerPlayer player) {
        net.minecraft.world.phys.Vec3 eye = player.m_146892_();
        net.minecraft.world.phys.Vec3 look = player.m_20154_();
        // Horizontal look angle in degrees, in the same atan2(z, x) convention as the cos/sin
        // placement below.
        double view = Math.toDegrees(Math.atan2(look.f_82481_, look.f_82479_));

        // Пробуем несколько дистанций, каждую - веером влево-вправо от направления взгляда.
        double[] ranges = {MEET_FAR, 10.0, 8.0, 14.0};
        double[] sides = {0.0, -13.0, 13.0, -24.0, 24.0};
        for (double range : ranges) {
            for (double side : sides) {
                double angle = Math.toRadians(view + side);
                // The (int) cast truncates toward zero, so for negative coordinates the column
                // lands one block nearer the origin than flooring would: -3.7 becomes -3.
                int x = (int) (player.m_20185_() + Math.cos(angle) * range);
                int z = (int) (player.m_20189_() + Math.sin(angle) * range);
                if (!level.m_46749_(new net.minecraft.core.BlockPos(x, player.m_146904_(), z)))
                    continue;
                // Surface height of the column, ignoring leaves.
                int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
                // A player at y 64 rejects a column whose surface is at 69 (difference 5) but
                // accepts 68.
                if (Math.abs(y - player.m_146904_()) > 4)
                    continue; // слишком большой перепад высоты
                // The target point is 1.6 blocks above the column's surface, roughly where the
                // mob's head would be.
                if (!TmSight.clear(level, eye, new net.minecraft.world.phys.Vec3(x + 0.5, y + 1.6, z + 0.5)))
                    continue; // не видно от глаз игрока

                return new net.minecraft.core.BlockPos(x, y, z);
            }
        }
        return null;
    }

    /**
     * Начать встречу прямо сейчас, без проверок готовности и без шанса.
     */
    public static boolean force(ServerLevel level, ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        // Clears only the stage; KEY_STRIKE and the met flag are left as they were, and if begin()
        // fails the stage stays 0.
        data.m_128405_(TmApollyon.KEY_STAGE, 0); // сбросить незаконченную прошлую встречу
        return begin(level, player);
    }

    private static Mob create(ServerLevel level) {
        // Candidates are tried in order; the first registered type whose instance is a Mob is
        // used.
        for (String id : TmApollyon.CANDIDATES) {
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.parse(id));
            if (type == null)
                continue;
            if (type.m_20615_(level) instanceof Mob mob)
                return mob;
        }
        return null;
    }

    // ------------------------------------------------------------------

    private static void advance(ServerLevel level, ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        int stage = data.m_128451_(TmApollyon.KEY_STAGE);
        // Incremented before any stage logic, so the first call after begin() sees ticks 1.
        int ticks = data.m_128451_(TmApollyon.KEY_TICKS) + 1;
        data.m_128405_(TmApollyon.KEY_TICKS, ticks);

        if (stage == 1 || stage == 2) {
            Mob mob = find(level, player);
            // If no tagged mob is within 32 blocks of the player, the encounter skips straight to
            // the strike wait without waving.
            if (mob == null) {
                release(player);
                return;
            }

            // Progress is ticks/50 capped at 1 and is applied to the remaining difference each
            // tick: at tick 25 the view moves half the way, and from tick 50 it locks exactly on
            // target.
            hold(player, mob, Math.min(1.0f, ticks / (float) PULL));
            face(mob, player);

            // Ticks keep counting after the switch, so stage 2 measures its time as ticks - PULL.
            if (stage == 1 && ticks >= PULL) {
                data.m_128405_(TmApollyon.KEY_STAGE, 2);
            } else if (stage == 2) {
                int since = ticks - PULL;
                // Three swings, at 1, 22 and 44 ticks into the wave.
                if (since == 1 || since == 22 || since == 44)
                    mob.m_21011_(InteractionHand.MAIN_HAND, true);
                // Ends at ticks 110 (50 pull + 60 wave).
                if (since >= WAVE) {
                    mob.m_146870_(); // растворяется, не прощается
                    // release() sets stage 3 with the fallback delay; the random delay written
                    // next replaces it.
                    release(player);
                    data.m_128405_(TmApollyon.KEY_STAGE, 3); // дальше ждём удара
                    data.m_128405_(TmApollyon.KEY_TICKS, 0);
                    data.m_128405_(TmApollyon.KEY_STRIKE, WAIT_MIN + player.m_217043_().m_188503_(WAIT_MAX - WAIT_MIN));
                    TheStalkerMod.LOGGER.info("tm: встреча кончилась, удар через {} тиков",
                            data.m_128451_(TmApollyon.KEY_STRIKE));
                }
            }
            return;
        }

        // After the strike the stage returns to 0, and because the met flag stays set the periodic
        // check will not start another one.
        if (stage == 3 && ticks >= data.m_128451_(TmApollyon.KEY_STRIKE)) {
            strike(level, player);
            data.m_128405_(TmApollyon.KEY_STAGE, 0);
        }
    }

    /** Дёргаем взгляд игрока к существу и не даём отвернуться. */
    private static void hold(ServerPlayer player, Mob mob, float progress) {
        // Vector from the player's eye to the mob's eye; flat is its horizontal length, used for
        // the pitch.
        double dx = mob.m_20185_() - player.m_20185_();
        double dz = mob.m_20189_() - player.m_20189_();
        double dy = mob.m_20188_() - player.m_20188_();
        double flat = Math.sqrt(dx * dx + dz * dz);

        // Subtracting 90 turns the atan2 angle into the entity yaw convention; face() uses the
        // same formula with the vector reversed.
        float wantYaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        float wantPitch = (float) -Math.toDegrees(Math.atan2(dy, flat));

        // поворот доводится до нужного постепенно, по мере progress
        float yaw = player.m_146908_() + Mth.m_14177_(wantYaw - player.m_146908_()) * progress;
        float pitch = player.m_146909_() + (wantPitch - player.m_146909_()) * progress;

        // игрок остаётся на точке начала встречи, меняется только поворот
        CompoundTag data = player.getPersistentData();
        // Teleporting to the stored start point every tick keeps the player from moving while only
        // the view changes.
        player.f_8906_.m_9774_(
                data.m_128459_(TmApollyon.KEY_X), data.m_128459_(TmApollyon.KEY_Y),
                data.m_128459_(TmApollyon.KEY_Z), yaw, pitch);
    }

    /** Отпустить игрока и перейти к ожиданию удара. */
    private static void release(ServerPlayer player) {
        // An existing positive KEY_STRIKE is kept, so a strike delay set earlier survives a
        // release caused by a missing mob.
        CompoundTag data = player.getPersistentData();
        data.m_128405_(TmApollyon.KEY_STAGE, 3);
        data.m_128405_(TmApollyon.KEY_TICKS, 0);
        if (data.m_128451_(TmApollyon.KEY_STRIKE) <= 0)
            data.m_128405_(TmApollyon.KEY_STRIKE, WAIT_MIN);
    }

    // ------------------------------------------------------------------

    private static void strike(ServerLevel level, ServerPlayer player) {
        // Only the x and z parts of the look vector are used, and they shrink with pitch: at 60
        // degrees up or down a 3-block try lands 1.5 blocks away.
        net.minecraft.world.phys.Vec3 look = player.m_20154_();
        net.minecraft.world.phys.Vec3 eye = player.m_146892_();

        double range = 0;
        // Tries 3, 2.5, then 2 blocks ahead; each point is 1 block above the player's feet.
        for (double candidate : TmApollyon.STRIKE_TRY) {
            net.minecraft.world.phys.Vec3 at = new net.minecraft.world.phys.Vec3(
                    player.m_20185_() + look.f_82479_ * candidate,
                    player.m_20186_() + 1.0,
                    player.m_20189_() + look.f_82481_ * candidate);
            // место должно быть видно от глаз игрока
            if (TmSight.clear(level, eye, at)) {
                range = candidate;
                break;
            }
        }
        // range stays 0 when no point is visible; advance() still resets the stage to 0, so the
        // strike is lost for good.
        if (range <= 0) {
            // ставить некуда - удар пропускается
            TheStalkerMod.LOGGER.info("tm: второй удар пропущен, некуда встать");
            return;
        }

        double x = player.m_20185_() + look.f_82479_ * range;
        double z = player.m_20189_() + look.f_82481_ * range;

        Mob mob = create(level);
        if (mob == null)
            return;
        // Placed at the player's own y, with no search for ground.
        mob.m_7678_(x, player.m_20186_(), z, 0.0f, 0.0f);
        mob.m_20049_(TmApollyon.TAG);
        mob.m_21557_(true);
        mob.m_20225_(true);
        TmControl.setPhase(mob, TmPhase.OBSERVE);
        face(mob, player);

        TmSpawns.spawnScripted(level, mob);
        sound(level, player, "jumpscare", 1.0f);
        // Short effect, with its three display flags off.
        player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 60, 0, false, false, false));

        // Через 12 тиков существо оживает и гонится за игроком, ещё через 100 исчезает.
        final Mob spawned = mob;
        // After 12 ticks, if the mob is still alive it is unfrozen, switched to STALK, targets the
        // player and gets the speed boost.
        TheStalkerMod.queueServerWork(12, () -> {
            if (!spawned.m_6084_())
                return;
            spawned.m_21557_(false);
            spawned.m_20225_(false);
            TmControl.setPhase(spawned, TmPhase.STALK);
            spawned.m_6710_(player);
            AttributeInstance speed = spawned.m_21051_(Attributes.f_22279_);
            if (speed != null)
                speed.m_22100_(speed.m_22115_() * CHASE_SPEED);
        });
        // The chase lasts CHASE_TICKS after the creature wakes.
        TheStalkerMod.queueServerWork(12 + CHASE_TICKS, () -> {
            if (spawned.m_6084_())
                spawned.m_146870_();
        });

        TheStalkerMod.LOGGER.info("tm: встреча, второй удар и погоня");
    }

    // ------------------------------------------------------------------

    private static Mob find(ServerLevel level, ServerPlayer player) {
        // Any mob carrying TAG counts, whoever it appeared for; the first one in the 32-block box
        // around the player is returned.
        for (net.minecraft.world.entity.Entity entity : level.m_45933_(player,
                player.m_20191_().m_82400_(32.0))) {
            if (entity instanceof Mob mob && mob.m_19880_().contains(TmApollyon.TAG))
                return mob;
        }
        return null;
    }

    /**
     * Body and head yaw are set along with the entity yaw so the mob faces the player at once.
     */
    private static void face(Mob mob, ServerPlayer player) {
        double dx = player.m_20185_() - mob.m_20185_();
        double dz = player.m_20189_() - mob.m_20189_();
        float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        mob.m_146922_(yaw);
        mob.m_5618_(yaw);
        mob.m_5616_(yaw);
    }

    /**
     * Played only to this player; an unregistered name is silently skipped.
     */
    private static void sound(ServerLevel level, ServerPlayer player, String name, float volume) {
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS
                .getValue(ResourceLocation.fromNamespaceAndPath("the_stalker", name));
        if (sound != null)
            player.m_6330_(sound, SoundSource.HOSTILE, volume, 1.0f);
    }

    /** Идёт ли сейчас встреча, во время которой игрок удерживается. */
    public static boolean isRunning(ServerPlayer player) {
        if (player == null)
            return false;
        int stage = player.getPersistentData().m_128451_(TmApollyon.KEY_STAGE);
        // Stage 3 returns false, so other events may run while the strike is pending.
        return stage == 1 || stage == 2; // во время ожидания удара игрок свободен
    }
}
