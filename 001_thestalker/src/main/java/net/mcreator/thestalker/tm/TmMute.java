package net.mcreator.thestalker.tm;

import net.mcreator.thestalker.TheStalkerMod;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Клиент: подменяет фанфару ванилли ({@code minecraft:ui.toast.challenge_complete})
 * на наш короткий щелчок ({@code the_stalker:click}). Если щелчка нет в реестре,
 * фанфара просто глушится через {@code setSound(null)}.
 */
@Mod.EventBusSubscriber(modid = "the_stalker", value = Dist.CLIENT)
public final class TmMute {

    private TmMute() {}

    /** Звук, который подменяем. */
    private static final ResourceLocation FANFARE = ResourceLocation.fromNamespaceAndPath("minecraft", "ui.toast.challenge_complete");
    /** Чем заменить. */
    private static final ResourceLocation CLICK = ResourceLocation.fromNamespaceAndPath("the_stalker", "click");
    /** Громкость щелчка. */
    private static final float VOLUME = 0.7F;

    @SubscribeEvent
    public static void onPlaySound(PlaySoundEvent event) {
        SoundInstance sound = event.getSound();
        // Some events carry no sound; nothing to replace.
        if (sound == null) return;
        // Matches by sound location, so every other sound passes through untouched.
        if (!FANFARE.equals(sound.m_7904_())) return;

        // Looked up on each play. A missing click means silence, not the fanfare.
        SoundEvent click = ForgeRegistries.SOUND_EVENTS.getValue(CLICK);
        if (click == null) {
            // нет в реестре — глушим подстановкой null
            event.setSound(null);
            return;
        }
        event.setSound(SimpleSoundInstance.m_119755_(click, 1.0F, VOLUME));
        TheStalkerMod.LOGGER.debug("tm: фанфара подменена на щелчок");
    }
}
