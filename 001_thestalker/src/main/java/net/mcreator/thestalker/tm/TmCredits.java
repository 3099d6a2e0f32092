package net.mcreator.thestalker.tm;

import com.mojang.blaze3d.systems.RenderSystem;

import net.mcreator.thestalker.TheStalkerMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.WinScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;
import net.minecraftforge.registries.ForgeRegistries;

// Титры

@Mod.EventBusSubscriber(modid = "the_stalker", value = Dist.CLIENT)
public final class TmCredits {

	private TmCredits() {
	}

	private static final ResourceLocation LOGO = ResourceLocation.fromNamespaceAndPath("the_stalker", "textures/gui/tm_logo_line.png");
	private static final int WIDTH = 256;
	private static final int HEIGHT = 31;
	// отступ сверху, в пикселях, если прокрутку прочитать не вышло
	private static final int TOP = 30;
	private static final int DIM = 0xB4000000;

	// 1. Затемняем фон экрана титров
	@SubscribeEvent
	public static void onBackground(ScreenEvent.BackgroundRendered event) {
		if (!(event.getScreen() instanceof WinScreen screen))
			return;
		// Black with alpha 0xB4 in the top byte, i.e. 180 of 255.
		event.getGuiGraphics().m_280509_(0, 0, screen.f_96543_, screen.f_96544_, DIM);
	}

	// 2. Наше лого. Едет вместе с лентой титров. Если прокрутку прочитать не
	// вышло, стоит на месте
	private static int shown = 0;
	private static final int LOGO_LEAD = 60; // отступ лого от начала ленты, в пикселях

	@SubscribeEvent
	public static void onScreenRender(ScreenEvent.Render.Post event) {
		if (!(event.getScreen() instanceof WinScreen screen))
			return;

		float scroll = scroll(screen);
		float length = screen.f_96544_ + 50 - scroll;
		// The logo sits LOGO_LEAD pixels above the start of the strip. For example, with height
		// 480 and scroll 0, length is 530 and y = 530 - 31 - 60 = 439. Each pixel of scroll lifts
		// it by one.
		int y = scrollBroken ? TOP : Math.round(length - HEIGHT - LOGO_LEAD);

		// Skips drawing while the logo is wholly above the top edge or below the bottom edge.
		if (y < -HEIGHT || y > screen.f_96544_)
			return; // ещё не доехал либо уже ушёл

		GuiGraphics gui = event.getGuiGraphics();
		RenderSystem.enableBlend();
		gui.m_280163_(LOGO, (screen.f_96543_ - WIDTH) / 2, y, 0, 0, WIDTH, HEIGHT, WIDTH, HEIGHT);
		RenderSystem.disableBlend();
	}

	// 3. Прокрутка титров читается через рефлексию. Если поле не читается,
	// запоминаем это, и лого встаёт на место, но игра не падает
	private static float scroll(WinScreen screen) {
		// Once a read has failed, the flag stays set for the session. The field is not read again,
		// and the logo stays at TOP.
		if (scrollBroken)
			return 0;
		try {
			Float value = ObfuscationReflectionHelper.getPrivateValue(WinScreen.class, screen, "f_169467_");
			return value == null ? 0 : value;
		} catch (Exception any) {
			scrollBroken = true;
			TheStalkerMod.LOGGER.warn("tm: не читается прокрутка титров, логотип останется на месте");
			return 0;
		}
	}

	private static boolean scrollBroken = false;
	private static float lastScroll = 0;

	// 4. Скорость ленты. Умножаем её в SPEED раз прямо на экране титров
	private static final float SPEED = 3f;

	private static void speedUp(WinScreen screen) {
		try {
			Float now = ObfuscationReflectionHelper.getPrivateValue(WinScreen.class, screen, "f_96874_");
			if (now == null || now <= 0)
				return;
			// This multiplies whatever speed is current, so it must run only once per opening: 0.5
			// becomes 1.5, and a second call would give 4.5.
			ObfuscationReflectionHelper.setPrivateValue(WinScreen.class, screen, now * SPEED, "f_96874_");
			TheStalkerMod.LOGGER.info("tm: титры пущены со скоростью {}", now * SPEED);
		} catch (Exception any) {
			TheStalkerMod.LOGGER.warn("tm: не вышло ускорить титры", any);
		}
	}

	private static int total(WinScreen screen) {
		// Shares the scroll flag, since the end check is skipped anyway while scrolling is
		// unreadable.
		if (scrollBroken)
			return 0;
		try {
			Integer value = ObfuscationReflectionHelper.getPrivateValue(WinScreen.class, screen, "f_96873_");
			return value == null ? 0 : value;
		} catch (Exception any) {
			return 0;
		}
	}

	// 5. Музыка титров. Берётся из реестра звуков и проигрывается сама, пока
	// открыт экран титров
	private static final ResourceLocation MUSIC = ResourceLocation.fromNamespaceAndPath("the_stalker", "credits");
	private static SoundInstance playing = null;
	private static boolean musicMissing = false;

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;

		Minecraft mc = Minecraft.m_91087_();
		if (!(mc.f_91080_ instanceof WinScreen screen)) {
			// Counters restart here, with or without music, so the next opening speeds up again
			// and waits its 20 ticks again.
			shown = 0;
			lastScroll = 0;
			// экран ушёл, останавливаем музыку
			if (playing != null) {
				mc.m_91106_().m_120399_(playing);
				playing = null;
			}
			return;
		}

		// глушим штатную музыку
		mc.m_91397_().m_120186_();
		shown++;

		// The sound is looked up once. If it is missing, musicMissing stays set and the credits
		// run silent from then on.
		if (playing == null && !musicMissing) {
			start(mc);
		}

		// первый же тик на экране титров: разгоняем ленту
		if (shown == 1)
			speedUp(screen);

		// первые 20 тиков не проверяем, дальше ждём конца ленты
		float scroll = scroll(screen);
		if (!scrollBroken) {
			int length = total(screen);
			// Example: a total of 2000 with height 480 counts as ended once scroll passes 2480.
			boolean ended = length > 0 && scroll > length + screen.f_96544_;
			// два признака: лента доехала до конца или прокрутка прыгнула назад
			if (shown > 20 && (ended || scroll < lastScroll - 1f)) {
				TheStalkerMod.LOGGER.info("tm: титры прошли до конца, закрываем");
				screen.m_7379_();
				// Reset before returning, so a reopened screen is not compared against the old
				// position.
				lastScroll = 0;
				return;
			}
			lastScroll = scroll;
		}
	}

	private static void start(Minecraft mc) {
		SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(MUSIC);
		if (sound == null) {
			musicMissing = true;
			TheStalkerMod.LOGGER.warn("tm: музыки титров нет, идут без неё");
			return;
		}
		// канал VOICE, без затухания по расстоянию
		playing = new SimpleSoundInstance(sound.m_11660_(), SoundSource.VOICE, 1f, 1f, SoundInstance.m_235150_(), false, 0,
				SoundInstance.Attenuation.NONE, 0, 0, 0, true);
		mc.m_91106_().m_120367_(playing);
		TheStalkerMod.LOGGER.info("tm: музыка титров пошла");
	}
}
