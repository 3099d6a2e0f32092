package net.mcreator.thestalker.tm;

import net.mcreator.thestalker.TheStalkerMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LightLayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// Своё затемнение экрана ночью и под крышей. Выключается, когда работает
// шейдерный пакет Iris.

@Mod.EventBusSubscriber(modid = "the_stalker", value = Dist.CLIENT)
public final class TmDark {

	private TmDark() {
	}

	// границы сумерек и рассвета, в тиках мировых часов
	private static final long DUSK_FROM = 11_000;
	private static final long DUSK_TO = 13_800;
	private static final long DAWN_FROM = 22_000;
	private static final long DAWN_TO = 23_600;

	private static final float NIGHT_MAX = 0.62f; // в полночь не весь экран в ноль
	private static final float ROOM_MAX = 0.22f; // под крышей

	// блочный свет: выше LIGHT_SOFT затемнение слабеет, с LIGHT_FULL его нет
	private static final int LIGHT_SOFT = 4;
	private static final int LIGHT_FULL = 12;

	// насколько затемнение меняется за кадр
	private static final float STEP = 0.02f;
	private static float shown = 0f;
	private static Boolean toldShaders = null;

	/**
	 * Runs even when another handler has cancelled the event.
	 */
	@SubscribeEvent(receiveCanceled = true)
	public static void onRenderGui(RenderGuiEvent.Pre event) {
		if (TmSlidesClient.isRunning())
			return;

		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91074_ != null && mc.f_91073_ != null && !mc.f_91066_.f_92062_) {
			if (mc.f_91074_.m_5833_() || mc.f_91074_.m_7500_()) return;

			boolean packUsed = shaders();

			// пишем в лог при каждой смене состояния
			if (toldShaders == null || toldShaders != packUsed) {
				toldShaders = packUsed;
				TheStalkerMod.LOGGER.info(packUsed
						? "tm: своё затемнение выключено, работает шейдерный пакет" : "tm: своё затемнение включено, шейдерного пакета нет");
			}

			float target = packUsed ? 0f : want(mc);

			// плавно, не рывком
			shown += Math.signum(target - shown) * Math.min(STEP, Math.abs(target - shown));
			if (shown <= 0.01f)
				return;

			GuiGraphics gui = event.getGuiGraphics();
			// чёрный с прозрачностью в старшем байте
			gui.m_280509_(0, 0, gui.m_280182_(), gui.m_280206_(), ((int) (shown * 255f)) << 24);
		}
	}

	private static float want(Minecraft mc) {
		long time = mc.f_91073_.m_46468_() % 24_000;
		// Negative time is folded into the range 0..23999.
		if (time < 0)
			time += 24_000;

		// доля ночи: 0 днём, 1 глубокой ночью, плавно в сумерки и на рассвете
		float night;
		if (time >= DUSK_TO && time <= DAWN_FROM)
			night = 1f;
		else if (time >= DUSK_FROM && time < DUSK_TO)
			night = (time - DUSK_FROM) / (float) (DUSK_TO - DUSK_FROM);
		else if (time > DAWN_FROM && time <= DAWN_TO)
			night = 1f - (time - DAWN_FROM) / (float) (DAWN_TO - DAWN_FROM);
		else
			night = 0f;

		BlockPos at = mc.f_91074_.m_20183_();
		boolean roof = !mc.f_91073_.m_45527_(at);

		// Under a roof, ROOM_MAX fades into NIGHT_MAX as night grows and is never below the
		// open-sky value. At night 0.5 it is 0.11 + 0.31 = 0.42.
		float base = Math.max(night * NIGHT_MAX, roof ? ROOM_MAX * (1f - night) + night * NIGHT_MAX : night * NIGHT_MAX);

		// блочный свет ослабляет затемнение
		int light = mc.f_91073_.m_45517_(LightLayer.BLOCK, at);
		if (light >= LIGHT_FULL)
			return 0f;
		if (light > LIGHT_SOFT)
			base *= 1f - (light - LIGHT_SOFT) / (float) (LIGHT_FULL - LIGHT_SOFT);
		return base;
	}

	// работает ли шейдерный пакет Iris; без Iris считаем, что нет
	private static boolean shaders() {
		try {
			// Iris is looked up by name, so the mod loads without it. Any failure counts as no
			// shader pack. This runs every frame.
			Class<?> api = Class.forName("net.irisshaders.iris.api.v0.IrisApi");
			Object instance = api.getMethod("getInstance").invoke(null);
			Object used = api.getMethod("isShaderPackInUse").invoke(instance);
			return used instanceof Boolean flag && flag;
		} catch (Throwable missing) {
			return false;
		}
	}
}
