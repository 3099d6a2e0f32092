package net.mcreator.thestalker.tm;

import java.util.EnumSet;
import java.util.concurrent.ThreadLocalRandom;

import net.mcreator.thestalker.TheStalkerMod;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Controls what can appear, and when. Natural spawns pass through a filter,
 * gated mobs join the level only when flagged, under a permit or inside an
 * open window, and a periodic sweep near players removes monsters that are
 * not allowed and scripted ones that were left too long.
 */
@Mod.EventBusSubscriber(modid = "the_stalker")
public final class TmSpawns {

    /**
     * Holds only static state and event handlers and is never instantiated.
     */
    private TmSpawns() {}

    /** Persistent-data flag marking a gated mob as allowed in the level. */
    private static final String KEY_OK = "tm_ok2";

    /** Day from which animals and allowed hostiles spawn naturally again. */
    public static final int LIFE_RETURNS_DAY = 4;

    /** Chance that a natural spawn of an allowed hostile goes through. */
    private static final float HOSTILE_CHANCE = 0.2f;

    /** Spawn types that always pass the natural filter. */
    private static final EnumSet<MobSpawnType> SCRIPTED = EnumSet.of(
            MobSpawnType.COMMAND, MobSpawnType.SPAWN_EGG, MobSpawnType.DISPENSER,
            MobSpawnType.BUCKET, MobSpawnType.MOB_SUMMONED,
            MobSpawnType.EVENT, MobSpawnType.BREEDING, MobSpawnType.CONVERSION,
            MobSpawnType.TRIGGERED);
    /** Nesting count of running scripted spawns. */
    private static int permit = 0;
    /** Game time up to which gated mobs may join freely. */
    private static long openUntil = Long.MIN_VALUE;

    /** Lets gated mobs join freely for the next {@code t} ticks. */
    public static void openWindow(ServerLevel level, int t) {
        // The max means a shorter request never shortens a window already open. The start value,
        // Long.MIN_VALUE, means no window.
        openUntil = Math.max(openUntil, level.m_46467_() + t);
    }

    /** Starts a scripted spawn section. */
    public static void beginPermit() { permit++; }

    /** Ends a scripted spawn section. */
    public static void endPermit() { if (permit > 0) permit--; }

    /** Game time a scripted mob was spawned at. */
    private static final String KEY_BORN = "TmScriptedBorn";

    /** Age (ticks) after which the sweep removes a scripted gated monster. */
    private static final int SCRIPTED_LIFE = 3600;
    /** Sweep cadence (ticks). */
    private static final int SWEEP_EVERY = 100;
    /** Search radius of the sweep around players. */
    private static final double SWEEP_RANGE = 96;

    /** Adds a scripted entity under a permit, stamping its spawn time. */
    public static boolean spawnScripted(ServerLevel level, Entity entity) {
        if (level == null || entity == null) return false;
        // Refuse when the chunk is not loaded.
        if (!level.m_46749_(entity.m_20183_())) {
            TheStalkerMod.LOGGER.info("tm: не ставлю {} - чанк не загружен", TmMobs.idOf(entity));
            return false;
        }
        // Stamped before the add so the sweep can age the mob. A stamp of 0 reads as unstamped
        // there.
        entity.getPersistentData().m_128356_(KEY_BORN, level.m_46467_());
        // The permit is raised only around the add, so onJoinLevel sees it during this add. The
        // finally clause lowers it even if the add throws.
        beginPermit();
        try {
            return level.m_7967_(entity);
        } finally {
            endPermit();
        }
    }

    /** Whether a spawn of {@code type} by {@code how} is allowed on {@code day}. */
    public static boolean allowNatural(EntityType<?> type, MobSpawnType how,
                                        ServerLevel level, int day) {
        // A null type passes.
        if (type == null) return true;
        // Scripted spawn types always pass.
        if (how != null && SCRIPTED.contains(how)) return true;
        // Gated mobs never spawn naturally.
        if (TmMobs.isGated(type)) return false;
        // Nothing spawns naturally outside the overworld.
        if (level != null && level.m_46472_() != Level.f_46428_) return false;
        // No village life.
        if (TmMobs.isVillageLife(type)) return false;

        // No patrols or reinforcements.
        if (how == MobSpawnType.PATROL || how == MobSpawnType.REINFORCEMENT) return false;

        // Nothing else before LIFE_RETURNS_DAY.
        if (day < LIFE_RETURNS_DAY) return false;

        // Animals from then on.
        if (TmMobs.isAnimal(type)) return true;

        // Allowed hostiles, by chance.
        if (TmMobs.isAllowedHostile(type)) {
            // Each call rolls anew.
            return ThreadLocalRandom.current().nextFloat() < HOSTILE_CHANCE;
        }

        // Everything else stays out.
        return false;
    }

    private static int day(Level level) {
        return TmState.cachedDay();
    }

    /** Denies spawn placements the natural filter rejects. */
    @SubscribeEvent
    public static void onPlacementCheck(MobSpawnEvent.SpawnPlacementCheck event) {
        ServerLevel level = event.getLevel().m_6018_();
        if (!allowNatural(event.getEntityType(), event.getSpawnType(), level, day(level)))
            event.setResult(Event.Result.DENY);
    }

    /**
     * Spawn-egg mobs get the allowed flag, so {@link #onJoinLevel} lets them
     * in; every other spawn goes through the natural filter.
     */
    @SubscribeEvent
    public static void onFinalizeSpawn(MobSpawnEvent.FinalizeSpawn event) {
        ServerLevel level = event.getLevel().m_6018_();
        MobSpawnType how = event.getSpawnType();
        // Egg spawns skip the filter. The flag is what onJoinLevel checks.
        if (how == MobSpawnType.SPAWN_EGG) {
            event.getEntity().getPersistentData().m_128379_(KEY_OK, true);
            return;
        }
        // A natural spawn already passed the filter, and its chance roll, in onPlacementCheck.
        if (how == MobSpawnType.NATURAL) return;
        if (!allowNatural(event.getEntity().m_6095_(), how, level, day(level)))
            event.setSpawnCancelled(true);
    }

    /**
     * Every {@link #SWEEP_EVERY} ticks, around each player: scripted gated
     * monsters older than {@link #SCRIPTED_LIFE} are removed, other gated ones
     * stay, and non-gated monsters that are not allowed hostiles are removed.
     */
    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel level)) return;
        // Runs only on game times that are multiples of 100.
        if (level.m_46467_() % SWEEP_EVERY != 0) return;
        for (ServerPlayer player : level.m_6907_()) {
            AABB around = player.m_20191_().m_82400_(SWEEP_RANGE);
            for (Monster m : level.m_45976_(Monster.class, around)) {
                if (TmMobs.isGated(m)) {
                    long born = m.getPersistentData().m_128454_(KEY_BORN);
                    // Only stamped mobs expire. Example: born at 1000, removed at the first sweep
                    // after 4600.
                    if (born > 0 && level.m_46467_() - born > SCRIPTED_LIFE) {
                        TheStalkerMod.LOGGER.info("tm: убрал брошенную {}", TmMobs.idOf(m));
                        m.m_146870_();
                    }
                    continue;
                }
                // Non-gated monsters that are not allowed hostiles are removed whatever the day or
                // spawn type.
                if (TmMobs.isAllowedHostile(m.m_6095_())) continue;
                m.m_146870_();
            }
        }
    }

    /**
     * A gated mob joins the server level only if already flagged, under a
     * permit or inside an open window; one let in gets the flag.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onJoinLevel(EntityJoinLevelEvent event) {
        Level level = event.getLevel();
        // Client levels are never gated.
        if (level.m_5776_()) return;
        Entity entity = event.getEntity();
        if (!TmMobs.isGated(entity)) return;
        // The flag is kept in persistent data, so a flagged mob passes every later join.
        if (entity.getPersistentData().m_128471_(KEY_OK)) return;
        // The window still counts at game time equal to openUntil.
        if (permit <= 0 && level.m_46467_() > openUntil) {
            event.setCanceled(true);
            TheStalkerMod.LOGGER.debug("tm: не пустили {} без разрешения сцены", TmMobs.idOf(entity));
            return;
        }
        // Flagged so later joins no longer need a permit or window.
        entity.getPersistentData().m_128379_(KEY_OK, true);
    }
}
