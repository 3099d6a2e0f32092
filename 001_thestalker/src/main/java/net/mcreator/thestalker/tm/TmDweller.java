/*
 * Runs a scripted encounter with a mob taken from another installed mod. begin spawns it in a dark
 * spot 16 to 26 blocks from a player and marks it with the TAG string. A per-level server tick
 * then drives every tagged mob through a watching phase and a chase in which it breaks blocks
 * toward the player. The encounter ends when the mob catches the player, times out, or finds no
 * player near it. Per-mob progress lives in the mob's persistent data (tick count, stage), and the
 * per-player cooldown lives in the player's persistent data. begin refuses while the nightmare,
 * escort or opening scenes are running for that player.
 */
package net.mcreator.thestalker.tm;

import net.mcreator.thestalker.TheStalkerMod;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Пещерный житель из стороннего мода: сначала стоит и смотрит на игрока,
 * потом идёт на него и роет себе путь.
 */
@Mod.EventBusSubscriber(modid = "the_stalker")
public final class TmDweller {
    private TmDweller() {
    }

    // Мобы из сторонних модов, берётся первый установленный.
    private static final String[] CANDIDATES = {
            "cave_dweller:cave_dweller",
            "assimilator:assimilator",
    };

    /**
     * Marks the mobs this class drives; onLevelTick and isRunning both look only for this tag.
     */
    private static final String TAG = "tm_dweller";
    private static final String KEY_STAGE = "TmDwellerStage";
    private static final String KEY_TICKS = "TmDwellerTicks";
    /**
     * Holds the game time, stored on the player, before which begin refuses to start again.
     */
    private static final String KEY_NEXT = "TmDwellerNext";
    private static final String KEY_DIG = "TmDwellerDig";

    /**
     * Counted in server ticks from the mob's first tick.
     */
    private static final int WATCH = 240;       // 12 с — сколько стоит и смотрит
    /**
     * Counted from spawn, watching time included, so the chase itself gets at most 1800 - 240 =
     * 1560 ticks.
     */
    private static final int GIVE_UP = 1800;    // 90 с без исхода — исчезает
    private static final double SPAWN_FAR = 26;
    private static final double SPAWN_NEAR = 16;
    /**
     * Compared against the squared distance, so the threshold is 2.2 × 2.2 = 4.84.
     */
    private static final double CAUGHT = 2.2;
    private static final double SPEED = 1.45;    // множитель скорости в погоне
    /**
     * begin stores now + 6000 on the player, and only after a successful spawn.
     */
    private static final int COOLDOWN = 6000;    // 5 минут между выходами

    /**
     * Digging runs when the tick count is a multiple of 6: ticks 240, 246, 252 and so on.
     */
    private static final int DIG_EVERY = 6;      // раз в сколько тиков роет

    /** Не воздух, не бедрок и без жидкости. */
    private static boolean diggable(BlockState state) {
        return !state.m_60795_()
                && !state.m_60713_(Blocks.f_50752_)
                && state.m_60819_().m_76178_();
    }

    /**
     * Выпускает пещерного жителя рядом с игроком; false, если не вышло.
     */
    public static boolean begin(ServerLevel level, ServerPlayer player) {
        // While the current game time is still below the stored next time, the player is on
        // cooldown.
        if (level.m_46467_() < player.getPersistentData().m_128454_(KEY_NEXT)) {
            return false;
        }
        // Only one scripted scene runs per player at a time.
        if (TmNightmare.isRunning(player) || TmEscort.isRunning(player) || TmOpening.isRunning(player)) {
            return false;
        }

        // The mob is created before a spot is searched for, so when no candidate mod is installed
        // nothing else runs. When no spot is found, the created mob is dropped without ever being
        // spawned.
        Mob mob = create(level);
        if (mob == null) {
            return false;
        }

        BlockPos spot = findSpot(level, player);
        if (spot == null) {
            return false;
        }

        // The mob is centred on the block column, at the spot's floor height.
        mob.m_7678_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5, 0, 0);
        mob.m_20049_(TAG);
        mob.m_21530_();
        mob.m_20225_(true);
        mob.m_21557_(true);
        // It starts in OBSERVE; hunt later switches it to STALK.
        TmControl.setPhase(mob, TmPhase.OBSERVE);

        TmSpawns.spawnScripted(level, mob);
        // The cooldown is set only on success, so a failed spot search can be retried on the very
        // next call.
        player.getPersistentData().m_128356_(KEY_NEXT, level.m_46467_() + COOLDOWN);
        TheStalkerMod.LOGGER.info("tm: пещера, вышел {} в {} блоках",
                TmMobs.idOf(mob), (int) Math.sqrt(spot.m_123331_(player.m_20183_())));
        return true;
    }

    /**
     * The candidates are tried in order, and the first registered id whose created entity is a Mob
     * wins. The result is null when none qualifies.
     */
    private static Mob create(ServerLevel level) {
        for (String id : CANDIDATES) {
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.parse(id));
            if (type == null) {
                continue;
            }
            Entity entity = type.m_20615_(level);
            if (entity instanceof Mob mob) {
                return mob;
            }
        }
        return null;
    }

    private static BlockPos findSpot(ServerLevel level, ServerPlayer player) {
        // At most 24 random tries; when all fail, begin returns false and leaves the cooldown
        // untouched.
        for (int attempt = 0; attempt < 24; attempt++) {
            double angle = player.m_217043_().m_188500_() * Math.PI * 2;
            // The distance is uniform between 16 and 26; for example, a roll of 0.5 gives 16 + 0.5
            // × 10 = 21 blocks.
            double distance = SPAWN_NEAR + player.m_217043_().m_188500_() * (SPAWN_FAR - SPAWN_NEAR);
            int x = (int) (player.m_20185_() + Math.cos(angle) * distance);
            int z = (int) (player.m_20189_() + Math.sin(angle) * distance);

            // По высоте — до трёх блоков выше или ниже игрока.
            int y = player.m_146904_() + player.m_217043_().m_188503_(7) - 3;
            BlockPos spot = new BlockPos(x, y, z);

            if (!level.m_46749_(spot)) {
                continue;
            }
            // Both the spot and the block above it must be air (the test that diggable negates),
            // which leaves a two-block opening.
            if (!level.m_8055_(spot).m_60795_() || !level.m_8055_(spot.m_7494_()).m_60795_()) {
                continue;
            }
            // Только в темноте.
            if (level.m_45517_(LightLayer.BLOCK, spot) > 3) {
                // Only block light is checked; a spot with block light 0 to 3 passes whatever the
                // sky light is.
                continue;
            }
            return spot;
        }
        return null;
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // Handling only the END phase makes this run once per level tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (!(event.level instanceof ServerLevel level)) {
            return;
        }

        // Every tagged mob in every server level is advanced here, independent of which player it
        // came for. A copy is walked, since tickOne may discard a mob from the level's own list.
        for (Entity entity : TmMobs.entities(level)) {
            if (entity instanceof Mob mob && mob.m_19880_().contains(TAG)) {
                tickOne(level, mob);
            }
        }
    }

    private static void tickOne(ServerLevel level, Mob mob) {
        CompoundTag data = mob.getPersistentData();
        // The stored count starts at 1 on the mob's first handled tick.
        int ticks = data.m_128451_(KEY_TICKS) + 1;
        data.m_128405_(KEY_TICKS, ticks);

        // The target is whichever player is nearest within 64 blocks of the mob, not necessarily
        // the one it spawned for.
        ServerPlayer player = level.m_45930_(mob, 64) instanceof ServerPlayer found ? found : null;
        if (player == null || ticks > GIVE_UP || !player.m_6084_()) {
            mob.m_146870_();
            return;
        }

        // Ticks 1 to 239 are spent watching; the chase starts at tick 240.
        if (ticks < WATCH) {
            // Пока наблюдает — только смотрит на игрока.
            mob.m_7618_(EntityAnchorArgument.Anchor.EYES, player.m_20182_());
            return;
        }

        int stage = data.m_128451_(KEY_STAGE);
        // The stage is set to 1 before hunt is called, so hunt and its speed boost run once per
        // mob.
        if (stage == 0) {
            data.m_128405_(KEY_STAGE, 1);
            hunt(level, mob, player);
        }

        // The catch check runs every tick once the chase has started, including the tick on which
        // hunt ran.
        if (mob.m_20280_(player) <= CAUGHT * CAUGHT) {
            caught(level, mob, player);
            return;
        }

        if (ticks % DIG_EVERY == 0) {
            digToward(level, mob, player);
        }
    }

    /** Переход к погоне. */
    private static void hunt(ServerLevel level, Mob mob, ServerPlayer player) {
        // These two calls undo the flags that begin set to true.
        mob.m_21557_(false);
        mob.m_20225_(false);
        TmControl.setPhase(mob, TmPhase.STALK);
        TmControl.allowDigging(mob);
        mob.m_6710_(player);
        if (mob.m_21051_(Attributes.f_22279_) != null) {
            // The attribute's base value is multiplied once by SPEED; for example, 0.3 becomes
            // 0.435.
            mob.m_21051_(Attributes.f_22279_).m_22100_(mob.m_21051_(Attributes.f_22279_).m_22115_() * SPEED);
        }

        play(level, mob, "spotted", 1.0f);
        TmVoice.inner(player, "cave.heard");
        TheStalkerMod.LOGGER.info("tm: пещера, пошёл на игрока");
    }

    /**
     * Ломает первый подходящий блок на пути к игроку, до 2.4 блока вперёд.
     */
    private static void digToward(ServerLevel level, Mob mob, ServerPlayer player) {
        // Unit direction from the mob to the player; the probes step 0.6 blocks along it, lifted
        // 0.6 above the mob's feet.
        Vec3 step = player.m_20182_().m_82546_(mob.m_20182_()).m_82541_();
        for (double reach = 0.6; reach <= 2.4; reach += 0.6) {
            BlockPos at = BlockPos.m_274446_(mob.m_20182_().m_82549_(step.m_82490_(reach)).m_82520_(0, 0.6, 0));
            BlockState state = level.m_8055_(at);
            if (diggable(state)) {
                // The nearest diggable block breaks, with the diggable ones above it up to the
                // mob's height, so a tall mob fits through the tunnel.
                for (int up = 0; up < mob.m_20206_(); up++) {
                    // For example, a mob of height 2.9 clears the offsets 0, 1 and 2, so three
                    // blocks.
                    if (diggable(level.m_8055_(at.m_6630_(up)))) level.m_46953_(at.m_6630_(up), false, mob);
                }
                // At most one column is broken per call, at the nearest diggable probe.
                return;
            }
        }
    }

    private static void caught(ServerLevel level, Mob mob, ServerPlayer player) {
        // Оставляет одно сердце.
        player.m_21153_(2.0f);
        // The two effects last 100 and 200 ticks (5 and 10 seconds), with all three display flags
        // off.
        player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 100, 0, false, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 200, 0, false, false, false));

        play(level, mob, "jumpscare", 1.0f);
        TmVoice.entity(player, "cave.caught");
        // The mob is removed right after the scare, so each encounter ends with at most one catch.
        mob.m_146870_();
        TheStalkerMod.LOGGER.info("tm: пещера, достал, оставлено {} здоровья", 2.0f);
    }

    private static void play(ServerLevel level, Entity at, String name, float volume) {
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(
                ResourceLocation.fromNamespaceAndPath("the_stalker", name));
        // A sound name that is not registered is simply skipped.
        if (sound != null) {
            level.m_6263_(null, at.m_20185_(), at.m_20186_(), at.m_20189_(), sound, SoundSource.HOSTILE, volume, 1.0f);
        }
    }

    /**
     * This is level-wide: any tagged entity counts, whoever it came for, and a client level always
     * gives false.
     */
    public static boolean isRunning(Level level) {
        if (!(level instanceof ServerLevel server)) {
            return false;
        }
        for (Entity entity : server.m_8583_()) {
            if (entity.m_19880_().contains(TAG)) {
                return true;
            }
        }
        return false;
    }
}
