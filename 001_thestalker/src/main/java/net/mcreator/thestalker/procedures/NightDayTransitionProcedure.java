/*
 * Tracks, in each player's persistent data, whether it is night and which day number it is. On the
 * client, it opens a full-screen transition when a night begins. onPlayerTick seeds the data on
 * first sight and afterwards acts only when the night flag flips. FnafTransitionScreen counts its
 * own ticks, fades a black backdrop and the caption in, flips the previous number down and out as
 * the new one drops in, and closes itself after 160 ticks.
 */
package net.mcreator.thestalker.procedures;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class NightDayTransitionProcedure {
	/**
	 * Night runs from 13000 to the end of each 24000-tick day, so 23000 to 23999 still counts as
	 * night here.
	 */
	private static final long NIGHT_FROM = 13000L;

	public static void execute() {
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		Player player = event.player;

		if (player.m_9236_().m_46472_() != Level.f_46428_)
			return;

		long dayTime = player.m_9236_().m_46468_();
		boolean isNightNow = (dayTime % 24000L) >= NIGHT_FROM;
		// Day numbers start at 1; for example, day time 85000 gives day 4 and time of day 13000,
		// which is night.
		int night = (int) (dayTime / 24000L) + 1;
		CompoundTag data = player.getPersistentData();

		// The first tick only records the state, so a player seen for the first time at night gets
		// no screen.
		if (!data.m_128441_("TheStalker_IsNight")) {
			data.m_128379_("TheStalker_IsNight", isNightNow);
			data.m_128405_("TheStalker_CurrentNight", night);
			data.m_128405_("TheStalker_CurrentDay", night);
			return;
		}

		boolean wasNight = data.m_128471_("TheStalker_IsNight");
		// Any tick without a flip returns early, so the screen can open only once per night start.
		if (isNightNow == wasNight)
			return;

		// Both the night and the day counters are written with the same number on every flip.
		data.m_128379_("TheStalker_IsNight", isNightNow);
		data.m_128405_("TheStalker_CurrentNight", night);
		data.m_128405_("TheStalker_CurrentDay", night);

		// Игнорируем рассвет/закат – только вход в ночь на клиенте
		if (isNightNow && event.side.isClient()) {
			// The screen counts from the previous number to this one; day time 85000 gives 3 to 4.
			openScreen(true, night - 1, night); // Видно 3→4
		}
	}

	@OnlyIn(Dist.CLIENT)
	private static void openScreen(boolean isNight, int prevNum, int nextNum) {
		// Runs on the client's main thread, and skips opening when a transition screen is already
		// showing.
		Minecraft.m_91087_().m_6937_(() -> {
			if (!(Minecraft.m_91087_().f_91080_ instanceof FnafTransitionScreen))
				Minecraft.m_91087_().m_91152_(new FnafTransitionScreen(isNight, prevNum, nextNum));
		});
	}

	private static final String[] HOUR_KEYS = { "gui.the_stalker.hour.day", /* 0 */"gui.the_stalker.hour.night", /* 1 */"gui.the_stalker.hour.am", /* 2 */"gui.the_stalker.hour.pm", /*
																																								 * 3
																																								 */"gui.the_stalker.hour.night_suffix" /* 4 */ };

	/**
	 * All five keys are resolved on every call, which happens once per rendered frame.
	 */
	private static String[] getLocalizedTexts(Minecraft mc) {
		String[] out = new String[HOUR_KEYS.length];
		for (int i = 0; i < HOUR_KEYS.length; i++)
			out[i] = net.mcreator.thestalker.tm.TmLang.get(HOUR_KEYS[i]);
		return out;
	}

	@OnlyIn(Dist.CLIENT)
	public static class FnafTransitionScreen extends Screen {
		private final boolean isNight;
		private final int prevNum;
		private final int nextNum;
		private int ticks = 0;

		/**
		 * Timeline in screen ticks: backdrop fades in until 20, caption fades in from 10 to 40,
		 * numbers flip from 55 to 80, and everything fades out from 120 until the close after 160.
		 */
		private static final int FADE_IN = 20;
		private static final int TEXT_IN = 40;
		private static final int FLIP_FROM = 55;
		private static final int FLIP_TO = 80;
		private static final int FADE_OUT = 120;
		private static final int END = 160;

		protected FnafTransitionScreen(boolean isNight, int prevNum, int nextNum) {
			super(Component.m_237113_("FNaF Transition"));
			this.isNight = isNight;
			this.prevNum = prevNum;
			this.nextNum = nextNum;
		}

		@Override
		public boolean m_6913_() {
			return false;
		}

		@Override
		public boolean m_7043_() {
			return true;
		}

		@Override
		public void m_86600_() {
			super.m_86600_();
			// The screen closes on the tick where the count reaches 161.
			ticks++;
			if (ticks > END)
				f_96541_.m_91152_(null);
		}

		@Override
		public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
			// ---- Фон: затемнение черной плашкой
			int bgAlpha = 255;
			// For example, tick 10 gives alpha 127 while fading in, and tick 140 gives (20 / 40) *
			// 255, also 127, while fading out.
			if (ticks < FADE_IN)
				bgAlpha = (int) (ticks / (float) FADE_IN * 255);
			else if (ticks > FADE_OUT)
				bgAlpha = (int) ((END - ticks) / (float) (END - FADE_OUT) * 255);
			bgAlpha = Math.max(0, Math.min(255, bgAlpha));
			// Only the alpha byte is set, so the backdrop is always black.
			int bgColor = (bgAlpha << 24);
			guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, bgColor);

			// ---- Текст: переменные
			if (ticks < 10)
				return;

			// Прозрачность для надписи
			int textAlpha = (ticks < TEXT_IN) ? (int) ((ticks - 10) / (float) (TEXT_IN - 10) * 255) : ticks > FADE_OUT ? (int) ((END - ticks) / (float) (END - FADE_OUT) * 255)
					: 255;
			textAlpha = Math.max(0, Math.min(255, textAlpha));

			// ---- Flip animation (старое число уходит вниз, новое приходит сверху)
			float prevY = 0f;
			float nextY = 0f;
			int prevTextAlpha = 255;
			int nextTextAlpha = 0;
			if (ticks < FLIP_FROM) {
				prevY = 0f;
				nextY = -15;
				prevTextAlpha = 255;
				nextTextAlpha = 0;
			} else if (ticks < FLIP_TO) {
				// For example, tick 67 gives progress 12 / 25 = 0.48, so the old number sits 7.2
				// units down and the new one 7.8 units above its final place.
				float progress = (ticks - FLIP_FROM) / (float) (FLIP_TO - FLIP_FROM);
				prevY = progress * 15;
				nextY = -15 + progress * 15;
				prevTextAlpha = (int) ((1.0f - progress) * 255);
				nextTextAlpha = (int) (progress * 255);
			} else {
				prevY = 15;
				nextY = 0;
				prevTextAlpha = 0;
				nextTextAlpha = 255;
			}
			// Each number's own fade is multiplied by the caption fade, so both vanish together
			// during the fade-out.
			prevTextAlpha = (int) (prevTextAlpha * (textAlpha / 255.0f));
			nextTextAlpha = (int) (nextTextAlpha * (textAlpha / 255.0f));

			// Рендер
			guiGraphics.m_280168_().m_85836_();
			float scale = 3.0f;
			// Drawing is scaled by 3, so screen sizes are divided by the scale when centering.
			guiGraphics.m_280168_().m_85841_(scale, scale, scale);

			// Получаем локализованные строки
			String[] texts = getLocalizedTexts(f_96541_);
			// Слово с пробелом перед числом
			String translatedWord = isNight ? texts[1] : texts[0];
			translatedWord = translatedWord + " ";

			String prevStr = String.valueOf(prevNum);
			String nextStr = String.valueOf(nextNum);

			int wordWidth = f_96547_.m_92895_(translatedWord);
			// The wider of the two numbers sets the total width, so the word stays in place while
			// the numbers swap.
			int maxNumWidth = Math.max(f_96547_.m_92895_(prevStr), f_96547_.m_92895_(nextStr));
			int totalWidth = wordWidth + maxNumWidth;
			float startX = (this.f_96543_ / scale - totalWidth) / 2.0f;
			// 9 — высота строки шрифта
			float baseY = (this.f_96544_ / scale - 9.0f) / 2.0f;

			if (textAlpha > 0) {
				int wordColor = (textAlpha << 24) | 0xFFFFFF;
				guiGraphics.m_280056_(f_96547_, translatedWord, (int) startX, (int) baseY, wordColor, false);
			}
			if (prevTextAlpha > 0) {
				int prevColor = (prevTextAlpha << 24) | 0xFFFFFF;
				guiGraphics.m_280056_(f_96547_, prevStr, (int) (startX + wordWidth), (int) (baseY + prevY), prevColor, false);
			}
			if (nextTextAlpha > 0) {
				int nextColor = (nextTextAlpha << 24) | 0xFFFFFF;
				guiGraphics.m_280056_(f_96547_, nextStr, (int) (startX + wordWidth), (int) (baseY + nextY), nextColor, false);
			}

			// Pops the pose pushed before scaling, so the scale does not leak into later drawing.
			guiGraphics.m_280168_().m_85849_();
		}
	}
}
