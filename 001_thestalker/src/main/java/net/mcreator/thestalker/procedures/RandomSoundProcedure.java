/*
 * Plays a random sound from SOUNDS at each server player's position at irregular intervals. A
 * per-player countdown is kept under TAG_TIMER in the player's persistent data and is decremented
 * once per tick. When the countdown is missing or at zero, a 40% roll decides whether a sound
 * plays, and the timer is reset either way.
 */
package net.mcreator.thestalker.procedures;

import java.util.Random;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class RandomSoundProcedure {

    private static final String TAG_TIMER = "AmbientSoundTimer";

    private static final Random RANDOM = new Random();

    private static final String[] SOUNDS = {
            "stick",
            "heartbeat",
            "footstep",
            "breath",
            "doorknockrandom"
    };

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {

        if (event.phase != TickEvent.Phase.END) return;

        Player player = event.player;

        Level level = player.m_9236_();

        if (level.m_5776_()) return;

        if (!(player instanceof ServerPlayer)) return;

        CompoundTag data = player.getPersistentData();

        // While the timer is positive, the tick only counts down and nothing else runs. A missing
        // key is treated as the start of a new cycle.
        if (data.m_128441_(TAG_TIMER) && data.m_128451_(TAG_TIMER) > 0) {

            data.m_128405_(TAG_TIMER, data.m_128451_(TAG_TIMER) - 1);

            return;
        }

        // probabilidad aleatoria (40%)
        if (RANDOM.nextFloat() < 0.4f) {

            reproducirSonidoAleatorio((ServerPlayer) player, level);

        }

        // siguiente sonido entre 15 y 40 segundos
        int ticksDeEspera = 300 + RANDOM.nextInt(501);

        // nextInt(501) yields 0..500, so the stored wait is 300..800 ticks. The reset also happens
        // after a failed roll, so a skipped sound still waits a full interval.
        data.m_128405_(TAG_TIMER, ticksDeEspera);
    }

    private static void reproducirSonidoAleatorio(ServerPlayer player, Level level) {

        String soundName =
                SOUNDS[RANDOM.nextInt(SOUNDS.length)];

        ResourceLocation soundLocation =
                ResourceLocation.fromNamespaceAndPath(
                        "the_stalker",
                        soundName
                );

        SoundEvent soundEvent =
                ForgeRegistries.SOUND_EVENTS.getValue(soundLocation);

        // Names are looked up in the the_stalker namespace; if a name has no registered
        // SoundEvent, the lookup gives null and no sound plays.
        if (soundEvent != null) {

            level.m_6263_(
                    null,
                    player.m_20185_(),
                    player.m_20186_(),
                    player.m_20189_(),
                    soundEvent,
                    SoundSource.AMBIENT,
                    1.0f,
                    1.0f
            );
        }
    }

    public static void execute() {

    }
}
