/*
 * Tracks a voice loudness level reported by the client and turns loud, sustained noise into
 * reactions on the server. The client tick handler reads a 0..100 value from the local player's
 * persistent data on every fifth tick and sends it in a TmMicPacket only when it moved noticeably
 * or dropped to zero; the server stores it clamped under KEY_LEVEL. Each server player tick then
 * tries, in order, a voice answer at an active door scene, a loud noise while hiding under a bed,
 * and otherwise a night noise counter that warns at WARN_AT and punishes at PUNISH_AT. The bed and
 * night reactions end in call, which sends the nearest gated mob toward the player. All server
 * state lives in the player's persistent NBT under the KEY_ constants.
 */
package net.mcreator.thestalker.tm;

import net.mcreator.thestalker.TheStalkerMod;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Микрофон.
 *
 * <p>Сервер не слышит вас, ему шлют уровень. Семь секунд громкого шума
 * ночью — и он узнаёт, где вы.
 */
@Mod.EventBusSubscriber(modid = "the_stalker")
public final class TmMic {
    /** Ключ уровня голоса (0..100) на клиенте. */
    private static final String CLIENT_LEVEL = "stalkerVoiceLevel";

    /**
     * Server-side keys: the clamped reported level, the noise counter in ticks, whether the hush
     * warning was already given for the current build-up, and the remaining bed cooldown in ticks.
     */
    private static final String KEY_LEVEL = "TmMicLevel";
    private static final String KEY_NOISE = "TmMicNoise";
    private static final String KEY_WARNED = "TmMicWarned";
    private static final String KEY_BED_WAIT = "TmMicBedWait";

    /** Пауза после находки под кроватью: 30 с. */
    private static final int BED_COOLDOWN = 600;

    /** С этого уровня — это уже голос. */
    public static final int LOUD = 45;
    /** Пороги накопленного шума, в тиках. */
    private static final int WARN_AT = 40; // 2 с
    /**
     * Noise rises by 1 on each loud tick and falls by DECAY on each quiet one, so 140 is 7 s of
     * unbroken voice; with pauses mixed in, loud ticks must outweigh quiet ones two to one just to
     * keep climbing.
     */
    private static final int PUNISH_AT = 140; // 7 с
    /**
     * Example: 10 loud ticks bring the counter to 10, and 5 quiet ticks bring it back to 0.
     */
    private static final int DECAY = 2; // в тишине шум спадает

    /** Шлём раз в несколько тиков и только при заметной перемене. */
    private static final int SEND_EVERY = 5;
    /**
     * Example: a level going from 40 to 43 is not sent, while 40 to 45 is.
     */
    private static final int SEND_STEP = 5;

    /**
     * Distance in blocks added on every side of the player's bounding box when looking for a mob
     * to call.
     */
    private static final double CALL_RANGE = 48.0;

    private TmMic() {}

    /**
     * Returns null when no sound is registered under that name in the the_stalker namespace;
     * callers check for null before playing.
     */
    private static SoundEvent sound(String name) {
        return ForgeRegistries.SOUND_EVENTS.getValue(
                ResourceLocation.fromNamespaceAndPath("the_stalker", name));
    }

    // ---------- КЛИЕНТ: шлём уровень на сервер ---------------------------------

    @Mod.EventBusSubscriber(modid = "the_stalker", value = Dist.CLIENT)
    public static final class Client {
        private Client() {}

        /**
         * -1 means nothing has been sent since the player or world was last missing, which makes
         * the next check send regardless of the level.
         */
        private static int lastSent = -1;

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            if (event.phase != TickEvent.Phase.END) return;
            Minecraft mc = Minecraft.m_91087_();
            // Resetting here makes the first check in the next world always send, even if the
            // level did not change.
            if (mc.f_91074_ == null || mc.f_91073_ == null) {
                lastSent = -1;
                return;
            }
            // Counts on the player's own tick counter, so a check happens on every fifth player
            // tick.
            if (mc.f_91074_.f_19797_ % SEND_EVERY != 0) return;

            // An absent key reads as 0, so a client that never wrote a level reports silence.
            int level = mc.f_91074_.getPersistentData().m_128451_(CLIENT_LEVEL);
            // слать каждый тик за голосом — лишнее. меняется мало — молчим.
            if (lastSent >= 0 && Math.abs(level - lastSent) < SEND_STEP
                    && !(level == 0 && lastSent != 0)) {
                // Skipped only for small changes: with lastSent 30, a level of 33 is held back,
                // but a drop from 3 to 0 is sent so the server sees silence at once.
                return;
            }
            lastSent = level;
            TmNet.CHANNEL.sendToServer(new TmMicPacket(level));
        }
    }

    // ---------- СЕРВЕР ---------------------------------------------------------

    /** Пакет пришёл. */
    public static void received(ServerPlayer player, int level) {
        // Example: a reported 250 is stored as 100 and -5 as 0, so level and isLoud only ever see
        // 0..100.
        player.getPersistentData().m_128405_(KEY_LEVEL, Math.max(0, Math.min(100, level)));
    }

    public static int level(ServerPlayer player) {
        return player.getPersistentData().m_128451_(KEY_LEVEL);
    }

    public static boolean isLoud(ServerPlayer player) {
        return level(player) >= LOUD;
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        if (level.m_46472_() != Level.f_46428_) return;
        if (player.m_5833_() || !player.m_6084_()) return;

        CompoundTag data = player.getPersistentData();
        boolean loud = isLoud(player);

        // 1) Пауза после кровати отсчитывается всегда.
        int bedWait = data.m_128451_(KEY_BED_WAIT);
        // The cooldown counts down before any early return below, so it keeps falling during door
        // scenes, by day and during other scenes.
        if (bedWait > 0) data.m_128405_(KEY_BED_WAIT, bedWait - 1);

        // 2) Голос у двери — это ответ «да».
        if (loud && atDoor(player)) {
            // The door check comes first, so a loud player at an active door answers it instead of
            // triggering the bed or night reactions, and the night counter is not touched that
            // tick.
            answeredAtDoor(level, player);
            return;
        }

        // 3) Под кроватью шуметь нельзя.
        if (loud && bedWait <= 0 && data.m_128471_("IsHidingUnderBed")) {
            // bedWait is the value before this tick's decrement; once found, the player cannot be
            // found again until the 600 ticks of BED_COOLDOWN have passed.
            foundUnderBed(level, player);
            return;
        }

        // Шум копится только ночью и вне сцен (кошмар, сопровождение,
        // вступление); иначе счётчик стоит на нуле.
        TmState state = TmState.get(level);
        // Night means a non-negative nightProgress; a missing state counts as day.
        boolean night = state != null
                && TmSchedule.nightProgress(state.getDay(), state.getCycleTicks()) >= 0.0;
        boolean busy = TmNightmare.isRunning(player)
                || TmEscort.isRunning(player)
                || TmOpening.isRunning(player);
        if (!night || busy) {
            // Resetting here keeps noise made by day or during a scene from carrying over into the
            // night.
            data.m_128405_(KEY_NOISE, 0);
            data.m_128379_(KEY_WARNED, false);
            return;
        }

        int noise = data.m_128451_(KEY_NOISE);
        // Worked example: from 0, forty loud ticks reach 40 and give the warning once; a hundred
        // more reach 140 and trigger heard.
        noise = loud ? noise + 1 : Math.max(0, noise - DECAY);
        data.m_128405_(KEY_NOISE, noise);

        if (noise == 0) {
            // Clearing the flag once the counter has fully drained lets a later build-up be warned
            // again.
            data.m_128379_(KEY_WARNED, false);
            return;
        }
        if (noise >= WARN_AT && !data.m_128471_(KEY_WARNED)) {
            data.m_128379_(KEY_WARNED, true);
            TmVoice.inner(player, "mic.hush");
        }
        if (noise >= PUNISH_AT) {
            // The counter and warning are reset before heard runs, so the next punishment needs
            // another full 140 loud ticks.
            data.m_128405_(KEY_NOISE, 0);
            data.m_128379_(KEY_WARNED, false);
            heard(level, player, state);
        }
    }

    /** Идёт сцена у двери, игрок подошёл, и таймер ответа ещё тикает. */
    private static boolean atDoor(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        return data.m_128471_("stalkerDoorEventActive")
                && data.m_128471_("stalkerPlayerApproachedDoor")
                && data.m_128451_("stalkerAutoYesTimer") > 0;
    }

    private static void answeredAtDoor(ServerLevel level, ServerPlayer player) {
        // A timer of 1 marks an answer already given; atDoor still holds at 1, so later loud ticks
        // return here without speaking again.
        if (player.getPersistentData().m_128451_("stalkerAutoYesTimer") <= 1) return;

        // дважды не отвечаем: таймер ставим на 1.
        player.getPersistentData().m_128405_("stalkerAutoYesTimer", 1);
        TmVoice.entity(player, "gate");
        TheStalkerMod.LOGGER.info("tm: у двери ответили голосом, сцена пошла до конца");
    }

    /** Сидел под кроватью и отозвался — обнаружен. */
    private static void foundUnderBed(ServerLevel level, ServerPlayer player) {
        player.getPersistentData().m_128405_(KEY_BED_WAIT, BED_COOLDOWN);

        TmVoice.entity(player, "heard.bed");

        SoundEvent spawn = sound("spawn");
        if (spawn != null) {
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    spawn, SoundSource.HOSTILE, 1.0f, 0.8f);
        }
        call(level, player);
        TheStalkerMod.LOGGER.info("tm: под кроватью зашумели, идут на голос");
    }

    /** Ночью игрок долго шумел — он идёт на голос. */
    private static void heard(ServerLevel level, ServerPlayer player, TmState state) {
        // Each night punishment adds one strike to the shared world state before the reactions
        // play.
        state.addStrike();
        TmVoice.entity(player, "heard.night");

        // короткая темнота.
        player.m_7292_(new MobEffectInstance(
                MobEffects.f_216964_, 60, 0, false, false, false));

        // Converted to radians for sin and cos; the footstep then plays 2.5 blocks opposite the
        // player's facing, that is, behind them.
        double yaw = Math.toRadians(player.m_146908_());
        SoundEvent step = sound("footstep");
        if (step != null) {
            level.m_6263_(null,
                    player.m_20185_() + Math.sin(yaw) * 2.5,
                    player.m_20186_(),
                    player.m_20189_() - Math.cos(yaw) * 2.5,
                    step, SoundSource.HOSTILE, 1.0f, 1.0f);
        }

        call(level, player);
        TheStalkerMod.LOGGER.info("tm: ночной шум услышан, ударов {}", state.getStrikes());
    }

    /** Ближайшего моба из списка посылаем к игроку. */
    private static void call(ServerLevel level, ServerPlayer player) {
        AABB around = player.m_20191_().m_82400_(CALL_RANGE);

        Mob nearest = null;
        double best = Double.MAX_VALUE;
        // Only entities that pass TmMobs.isGated are candidates, and the player is excluded from
        // the search.
        for (Entity entity : level.m_6249_(player, around, TmMobs::isGated)) {
            if (!(entity instanceof Mob mob)) continue;
            // Squared distance is enough for picking the nearest one.
            double distance = mob.m_20280_(player);
            if (distance < best) {
                best = distance;
                nearest = mob;
            }
        }
        // With no gated mob in range, only the voice, sounds and effects happen and nothing comes.
        if (nearest == null) return;

        TmControl.setPhase(nearest, TmPhase.STALK);
        nearest.m_6710_(player);
        nearest.m_21573_().m_5624_(player, 1.0);
    }
}
