/*
 * Plays occasional ambient sounds near each server player, and only in the level Level.f_46428_. A
 * countdown in the player's persistent data ticks down once per player tick. When it reaches zero,
 * pick() draws a sound from a pool that grows with the TmState day and with the surroundings, and
 * play() places it a few blocks away. The timer is then reset to a random gap, and the gap shrinks
 * as the TmState loss value rises. With no TmState, loss 0 and day 1 are used.
 */
package net.mcreator.thestalker.tm;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Редкие звуки вокруг игрока в обычном мире.
 * Набор звуков растёт вместе с днём, а паузы между ними сокращаются с потерями.
 */
@Mod.EventBusSubscriber(modid = "the_stalker")
public final class TmAmbience {
    private TmAmbience() {
    }

    /**
     * Ticks left until the next sound, stored per player and persistent across ticks; zero means a
     * sound on the next tick.
     */
    private static final String TAG_TIMER = "TmAmbientTimer";

    /**
     * Indexed by loss, clamped to 0..6 so all seven entries are reachable: loss 0 gives
     * 12000..24000 ticks between sounds, loss 6 gives 5400..10200.
     */
    private static final int[] MIN_GAP = {12000, 10800, 9600, 8400, 7200, 6000, 5400};
    private static final int[] MAX_GAP = {24000, 21000, 18000, 15000, 13200, 11400, 10200};

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // The event fires in two phases; filtering to END makes the timer drop by exactly one per
        // tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        if (level.m_46472_() != Level.f_46428_) {
            return;
        }

        CompoundTag data = player.getPersistentData();
        // First sight of a player only seeds the timer, with the loss-0 range (12000 +
        // nextInt(12001), so 12000..24000), so nothing plays immediately.
        if (!data.m_128441_(TAG_TIMER)) {
            data.m_128405_(TAG_TIMER, MIN_GAP[0] + level.m_213780_().m_188503_(MAX_GAP[0] - MIN_GAP[0] + 1));
            return;
        }

        int left = data.m_128451_(TAG_TIMER);
        if (left > 0) {
            data.m_128405_(TAG_TIMER, left - 1);
            return;
        }

        TmState state = TmState.get(level);
        // Clamping keeps the index inside MIN_GAP/MAX_GAP even if getLoss() returns a negative
        // value or one above 6.
        int loss = state == null ? 0 : Math.min(6, Math.max(0, state.getLoss()));
        int day = state == null ? 1 : state.getDay();

        String sound = pick(level, player, day);
        play(level, player, sound);

        // The gap is reset even when play() found no registered sound, so a missing sound only
        // skips one cycle.
        int gap = MIN_GAP[loss] + level.m_213780_().m_188503_(MAX_GAP[loss] - MIN_GAP[loss] + 1);
        data.m_128405_(TAG_TIMER, gap);
    }

    /**
     * Each entry has equal odds: on day 5 under open sky in daytime the pool is stick, footstep,
     * breath, whispers, each 1/4; stick alone is the only choice before day 3.
     */
    private static String pick(ServerLevel level, ServerPlayer player, int day) {
        java.util.List<String> pool = new java.util.ArrayList<>();
        pool.add("stick");
        if (day >= 3) {
            pool.add("footstep");
        }
        if (day >= 4) {
            pool.add("breath");
        }
        if (day >= 5) {
            pool.add("whispers");
        }
        // Heartbeat joins only where the sky check at the player's block fails, the opposite of
        // the open-sky test used elsewhere.
        if (day >= 4 && !level.m_45527_(player.m_20183_())) {
            pool.add("heartbeat");
        }
        if (day >= 3 && isNight(level) && hasDoorNear(level, player.m_20183_())) {
            pool.add("doorknockrandom");
        }
        return pool.get(level.m_213780_().m_188503_(pool.size()));
    }

    private static boolean isNight(ServerLevel level) {
        // Day time is folded to one 24000-tick cycle, so 37000 counts as 13000 and is night.
        long time = level.m_46468_() % 24000;
        return time >= 13000 && time < 23500;
    }

    private static boolean hasDoorNear(ServerLevel level, BlockPos center) {
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        // Scans a 17 x 9 x 17 box (2601 positions) around the player and stops at the first door
        // block.
        for (int dx = -8; dx <= 8; dx++) {
            for (int dy = -4; dy <= 4; dy++) {
                for (int dz = -8; dz <= 8; dz++) {
                    cursor.m_122178_(center.m_123341_() + dx, center.m_123342_() + dy, center.m_123343_() + dz);
                    // Positions that fail level.m_46749_ are skipped before their block state is
                    // read.
                    if (level.m_46749_(cursor) && level.m_8055_(cursor).m_60734_() instanceof DoorBlock) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static void play(ServerLevel level, ServerPlayer player, String name) {
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS
                .getValue(ResourceLocation.fromNamespaceAndPath("the_stalker", name));
        if (sound == null) {
            return;
        }
        // Random direction and a horizontal distance of 3..7 blocks, at the player's own height.
        double angle = level.m_213780_().m_188500_() * Math.PI * 2.0;
        double range = 3.0 + level.m_213780_().m_188500_() * 4.0;
        double x = player.m_20185_() + Math.cos(angle) * range;
        double z = player.m_20189_() + Math.sin(angle) * range;
        level.m_6263_(null, x, player.m_20186_(), z, sound, SoundSource.AMBIENT, 0.8f, 1.0f);
    }
}
