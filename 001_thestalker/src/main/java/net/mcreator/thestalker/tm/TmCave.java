package net.mcreator.thestalker.tm;

import net.mcreator.thestalker.TheStalkerMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Пещерные крики. Сервер сам играет крик, когда игрок входит в пещеру,
 * а клиент глушит звуки cavenoise, если пещеры рядом нет.
 */
@Mod.EventBusSubscriber(modid = "the_stalker")
public final class TmCave {

    /** как часто проверять, в тиках */
    private static final int CHECK_EVERY = 40;
    /** пауза между двумя криками, в тиках */
    private static final int COOLDOWN = 3600;

    /** сколько тёмного воздуха и камня должно быть рядом, чтобы считать это пещерой */
    private static final int NEED_DARK_AIR = 20;
    private static final int NEED_STONE = 30;
    /** воздух с блочным светом выше этого уже не считается тёмным */
    private static final int MAX_BLOCK_LIGHT = 7;

    /** окно поиска: R в стороны, DOWN вниз, UP вверх, через STEP блоков */
    private static final int R = 6;
    private static final int DOWN = 8;
    private static final int UP = 2;
    private static final int STEP = 2;

    /** был ли игрок у пещеры на прошлой проверке, чтобы кричать только при входе */
    private static final String KEY_WAS_NEAR = "TmCaveNear";
    private static final String KEY_COOLDOWN = "TmCaveCooldown";

    private TmCave() {
    }

    /**
     * префиксы звуков по модам-источникам; номер 1..4 дописывается в конце,
     * играет первый зарегистрированный.
     */
    private static final String[] SOURCES = {
            "assimilator:cavenoise_",
            "cave_dweller:cavenoise_",
    };

    // ------------------------------------------------------------------ пещера

    /** есть ли рядом пещера */
    public static boolean isNear(Level level, BlockPos center) {
        // The grid is 7 × 7 × 6 = 294 points: dx and dz run -6 to 6 and dy runs -8 to 2, all in
        // steps of 2. The thresholds of 20 dark air and 30 stone are counts out of these 294.
        int darkAir = 0;
        int stone = 0;
        BlockPos.MutableBlockPos probe = new BlockPos.MutableBlockPos();
        for (int dx = -R; dx <= R; dx += STEP) {
            for (int dz = -R; dz <= R; dz += STEP) {
                for (int dy = -DOWN; dy <= UP; dy += STEP) {
                    probe.m_122178_(center.m_123341_() + dx, center.m_123342_() + dy, center.m_123343_() + dz);
                    // Points this check rejects count toward neither total, so a window with many
                    // rejected points can miss both thresholds.
                    if (!level.m_46749_(probe)) {
                        continue;
                    }
                    // Air counts only when dark: no sky light and block light at most
                    // MAX_BLOCK_LIGHT. Any other block counts only if it is in the tag.
                    if (level.m_8055_(probe).m_60795_()) {
                        if (level.m_45517_(LightLayer.SKY, probe) == 0
                                && level.m_45517_(LightLayer.BLOCK, probe) <= MAX_BLOCK_LIGHT) {
                            darkAir++;
                        }
                    } else if (level.m_8055_(probe).m_204336_(BlockTags.f_13061_)) {
                        stone++;
                    }
                }
            }
        }
        // Both totals must reach their thresholds; plenty of dark air with little stone is not a
        // cave.
        return darkAir >= NEED_DARK_AIR && stone >= NEED_STONE;
    }

    /**
     * раз в CHECK_EVERY тиков смотрим, не вошёл ли игрок в пещеру в верхнем мире,
     * и если вошёл и пауза прошла — кричим.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase, only a server player, and only in the one dimension compared here.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        if (level.m_46472_() != Level.f_46428_) return;
        // The player's own tick counter picks every 40th tick, so different players are checked on
        // different ticks.
        if (player.f_19797_ % CHECK_EVERY != 0) return;

        CompoundTag data = player.getPersistentData();
        // The old value stays in wait and is tested below, so a scream comes one check after the
        // stored value reaches 0. 3600 / 40 = 90 checks to reach 0, so the earliest new scream is
        // on check 91, about 3640 ticks later.
        int wait = data.m_128451_(KEY_COOLDOWN);
        if (wait > 0) {
            data.m_128405_(KEY_COOLDOWN, Math.max(0, wait - CHECK_EVERY));
        }

        boolean near = isNear(level, player.m_20183_());
        boolean wasNear = data.m_128471_(KEY_WAS_NEAR);
        // The flag is updated on every check, even during the pause. A player who stays in a cave
        // past the pause must leave and come back for a new scream.
        data.m_128379_(KEY_WAS_NEAR, near);

        if (near && !wasNear && wait <= 0) {
            data.m_128405_(KEY_COOLDOWN, COOLDOWN);
            play(level, player);
        }
    }

    private static void play(ServerLevel level, ServerPlayer player) {
        // One number is drawn per scream and every source is asked for that same number. A source
        // lacking it is passed over, not retried with another number.
        int n = 1 + level.m_213780_().m_188503_(4);
        for (String pack : SOURCES) {
            // Each entry needs exactly one colon: namespace before it, path prefix after it.
            String[] id = pack.split(":");
            SoundEvent event = ForgeRegistries.SOUND_EVENTS.getValue(
                    ResourceLocation.fromNamespaceAndPath(id[0], id[1] + n));
            if (event != null) {
                level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        event, SoundSource.AMBIENT, 1f, 1f);
                TheStalkerMod.LOGGER.info("tm: пещера рядом, крик {}{}", pack, n);
                return;
            }
        }
        // ни один из источников не зарегистрировал звук
        TheStalkerMod.LOGGER.warn("tm: крика для пещеры нет, ни один из модов не дал звук");
    }

    // ---------------------------------------------------------- клиент

    /**
     * глушит звуки cavenoise, если рядом с игроком нет пещеры.
     */
    @Mod.EventBusSubscriber(modid = "the_stalker", value = Dist.CLIENT)
    public static final class Client {

        private Client() {
        }

        @SubscribeEvent
        public static void onPlaySound(PlaySoundEvent event) {
            SoundInstance sound = event.getSound();
            if (sound == null) return;
            // Matches "cavenoise" anywhere in the path, whatever the namespace. The server's
            // scream also passes through here and is muted when this client's own check finds no
            // cave.
            if (!sound.m_7904_().m_135815_().contains("cavenoise")) return;

            Minecraft mc = Minecraft.m_91087_();
            LocalPlayer player = mc.f_91074_;
            // With no world or player yet, the sound plays unchanged.
            if (mc.f_91073_ == null || player == null) return;

            // пещеры рядом нет — звук глушим
            if (!isNear(mc.f_91073_, player.m_20183_())) {
                event.setSound(null);
            }
        }
    }
}
