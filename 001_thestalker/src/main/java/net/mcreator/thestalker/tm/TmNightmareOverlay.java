package net.mcreator.thestalker.tm;

import net.mcreator.thestalker.TheStalkerMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Красная виньетка, пока игрок на высоте коридора кошмара. Со временем она плотнеет.
 */
@Mod.EventBusSubscriber(modid = TheStalkerMod.MODID, value = Dist.CLIENT)
public final class TmNightmareOverlay {

	// Высота коридора кошмара.
	private static final int SKY = 250;

	// Непрозрачность в начале и в конце и за сколько секунд она нарастает.
	private static final float ALPHA_FROM = 0.72f;
	/**
	 * Alpha rises linearly from 0.72 to 0.94 over 25 s and then holds. At 12.5 s it is 0.83.
	 */
	private static final float ALPHA_TO = 0.94f;
	private static final float TIGHTEN_SECONDS = 25f;

	private TmNightmareOverlay() {}

	/**
	 * This holds the wall-clock ms at which the player came up, with 0 meaning not timing. Real
	 * time keeps counting while paused.
	 */
	private static long entered = 0;

	@SubscribeEvent
	public static void onRenderGui(RenderGuiEvent.Post event) {
		// Во время слайдов не рисуем.
		if (TmSlidesClient.isRunning()) return;

		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91073_ == null || mc.f_91074_ == null) return;
		if (mc.f_91066_.f_92062_) return;
		// Ниже коридора - сбросить отсчет.
		if (mc.f_91074_.m_20186_() < SKY - 4) {
			entered = 0;
			return;
		}

		// Height alone decides whether the overlay shows: anyone at y >= 246 sees it. SKY has to
		// match the corridor height in TmNightmare.
		long now = System.currentTimeMillis();
		if (entered == 0) entered = now;
		float t = Math.min(1f, (float) (now - entered) / 1000f / TIGHTEN_SECONDS);
		float alpha = ALPHA_FROM + (ALPHA_TO - ALPHA_FROM) * t;

		GuiGraphics gui = event.getGuiGraphics();
		int w = gui.m_280182_(), h = gui.m_280206_();
		// Темно-красный цвет.
		TmVignette.draw(gui, TmVignette.TIGHT, w, h, TmVignette.R, TmVignette.G, TmVignette.B, alpha);
	}
}
