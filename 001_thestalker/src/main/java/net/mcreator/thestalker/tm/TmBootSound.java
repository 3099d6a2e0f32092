/*
 * Plays the intro sound while the intro overlay is on screen, and starts the main menu fade once
 * it closes. Each client tick end checks two client objects for a class whose simple name contains
 * the marker. While one matches, music is stopped and the tick counter advances. The track plays
 * on the first tick and is retried if it falls silent. When the intro disappears after being seen,
 * stop clears all state before the fade starts.
 */
package net.mcreator.thestalker.tm;

import net.mcreator.thestalker.TheStalkerMod;
import net.mcreator.thestalker.procedures.CustomMainMenuProcedure;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Играет звук вступления, пока на экране заставка {@code GameIntroOverlay},
 * и запускает переход в главное меню, когда она закрывается.
 */
@Mod.EventBusSubscriber(modid = "the_stalker", value = Dist.CLIENT)
public final class TmBootSound {

	/** Заставку узнаём по части простого имени её класса. */
	private static final String INTRO_CLASS = "GameIntroOverlay";

	private static final String TRACK = "boot_intro";

	private static final float VOLUME = 1F;

	private TmBootSound() {}

	/**
	 * A value of -1 means no intro is in progress. The first intro tick raises it to 0, which
	 * triggers the first play, and stop sets it back to -1.
	 */
	private static int tick = -1;

	private static SoundInstance track;

	/** Если звук не играет, повторяем его каждые RETRY_EVERY тиков, не больше RETRY_LIMIT раз за первые RETRY_WINDOW тиков. */
	private static final int RETRY_LIMIT = 10,RETRY_EVERY = 10,RETRY_WINDOW = 100;

	private static int retries = 0;

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END) return;
		Minecraft mc = Minecraft.m_91087_();

		boolean intro = isIntro(mc.m_91265_()) || isIntro(mc.f_91080_);
		if (!intro) {
			// This is true only if the intro was seen. Because stop resets tick to -1, the fade
			// starts once per intro, not on every later tick.
			if (tick >= 0) {
				stop(mc);
				CustomMainMenuProcedure.startMenuFade();
			}
			return;
		}

		// Глушим музыку, пока идёт вступление
		mc.m_91397_().m_120186_();
		++tick;

		if (tick == 0) {
			retries = 0;
			TheStalkerMod.LOGGER.info("tm: вступление началось, пускаю {}", TRACK);
			track = play(mc, TRACK, VOLUME);
			return;
		}

		// Checks fall on ticks 10, 20, …, 100, so there are at most ten of them. Each one either
		// finds the track active or counts a retry.
		if (tick <= RETRY_WINDOW && retries < RETRY_LIMIT && tick % RETRY_EVERY == 0) {
			// A track that is still playing uses up no retry.
			if (track != null && mc.m_91106_().m_120403_(track)) return;
			++retries;
			TheStalkerMod.LOGGER.info("tm: звук вступления не пошёл, попытка {}", retries);
			track = play(mc, TRACK, VOLUME);
		}
	}

	private static boolean isIntro(Object screen) {
		return screen != null && screen.getClass().getSimpleName().contains(INTRO_CLASS);
	}

	private static SoundInstance play(Minecraft mc, String name, float volume) {
		SoundEvent event = ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("the_stalker", name));
		// Returning null leaves track null, so each later check replays until the retry limit or
		// window runs out.
		if (event == null) {
			TheStalkerMod.LOGGER.warn("tm: нет звука {} для вступления", name);
			return null;
		}
		SoundInstance instance = SimpleSoundInstance.m_119755_(event, 1F, volume);
		mc.m_91106_().m_120367_(instance);
		return instance;
	}

	private static void stop(Minecraft mc) {
		// Останавливаем только свой звук
		if (track != null) mc.m_91106_().m_120399_(track);
		track = null;
		tick = -1;
		retries = 0;
	}
}
