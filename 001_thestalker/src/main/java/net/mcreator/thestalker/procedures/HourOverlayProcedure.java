package net.mcreator.thestalker.procedures;

import net.mcreator.thestalker.tm.TmLang;
import net.mcreator.thestalker.tm.TmSlidesClient;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class HourOverlayProcedure {
	public static void execute() {
		// Método vacío intencionalmente - la lógica se ejecuta por eventos
	}

	@SubscribeEvent
	public static void onRenderGuiOverlay(RenderGuiOverlayEvent.Post event) {
		// No se dibuja mientras corren las diapositivas
		if (TmSlidesClient.isRunning())
			return;
		Minecraft mc = Minecraft.getInstance();

		// Only show in the Overworld
		if (mc.level != null && mc.level.dimension() != Level.OVERWORLD)
			return;

		if (mc.player == null || mc.level == null)
			return;
		// RenderGuiOverlayEvent.Post fires once per overlay, so matching player_health draws the
		// clock once per frame instead of once for every overlay.
		if (event.getOverlay().id().getPath().equals("player_health")) {
			long totalWorldTime = mc.level.getDayTime(); // Tiempo total del mundo
			long time24000 = totalWorldTime % 24000; // Hora dentro del día actual
			// Day index counts from 0 and is shown plus one. For example, dayTime 30000 gives
			// time24000 6000, days 1, and the label shows day 2.
			int days = (int) (totalWorldTime / 24000);
			int nightsLasted = days + 1;
			int daysLasted = days + 1;
			// Night covers ticks 13000 to 23499. Everything else, including 23500 to 23999, is
			// day.
			boolean isNight = time24000 >= 13000 && time24000 < 23500;

			// ======== Label text — translated via gui.the_stalker.hour.* ========
			String[] labels = getLocalizedTexts(mc);
			String dayText = labels[0];
			String nightText = labels[1];
			String amText = labels[2];
			String pmText = labels[3];
			String nightSuffix = labels[4];

			String dayNight = isNight ? nightText : dayText;

			String line1;
			String line2;
			if (isNight) {
				// ============ NOCHE ============
				// 6 fases × 1750 = 10500 ticks
				// Intervalo: 13000 a 23500
				line1 = dayNight.toUpperCase() + " " + nightsLasted;
				long nightTime = time24000 - 13000; // 0-10500
				// nightTime is at most 10499, so the index stays 0 to 5. For example, time 16500
				// gives nightTime 3500, index 2 and hour 2.
				int hourIndex = (int) (nightTime / 1750); // 0 to 5 (6 phases)
				int[] hours = {12, 1, 2, 3, 4, 5};
				int hourNum = (hourIndex >= 0 && hourIndex < hours.length) ? hours[hourIndex] : 6;
				line2 = hourNum + " " + nightSuffix;
			} else {
				// ============ DÍA ============
				// 12 fases × 1125 = 13500 ticks, empezando en 23500
				long dayProgressTime = time24000 >= 23500 ? (time24000 - 23500) // Desde las 23500 hacia adelante
						: (time24000 + 500); // Desde 0
				// Day runs from 23500, so 23500..23999 maps to 0..499 and 0..12999 maps to
				// 500..13499. Time 0 gives 500, index 0, 6 AM. Time 12999 gives 13499, index 11, 5
				// PM.
				int hourIndex = (int) (dayProgressTime / 1125); // 0 to 11 (12 phases)
				int[] hours = {6, 7, 8, 9, 10, 11, 12, 1, 2, 3, 4, 5};
				boolean[] isPM = {false, false, false, false, false, false, // 6,7,8,9,10,11 - AM
						true, true, true, true, true, true // 12,1,2,3,4,5 - PM
				};
				int hourNum = (hourIndex >= 0 && hourIndex < hours.length) ? hours[hourIndex] : 6;
				boolean pm = (hourIndex >= 0 && hourIndex < hours.length) ? isPM[hourIndex] : true;
				line1 = dayNight.toUpperCase() + " " + daysLasted;
				// Formato 12-hour con números del reloj (no 24-hour)
				line2 = hourNum + " " + (pm ? pmText : amText);
			}

			// Renderizar
			GuiGraphics guiGraphics = event.getGuiGraphics();
			int screenWidth = mc.getWindow().getGuiScaledWidth();

			// The scale is pushed and popped so the 1.15 factor does not affect overlays drawn
			// after this one.
			guiGraphics.pose().pushPose();
			guiGraphics.pose().scale(1.15f, 1.15f, 1.15f);

			// Measure both lines to calculate width
			int line1Width = mc.font.width(line1);
			int line2Width = mc.font.width(line2);
			int maxWidth = Math.max(line1Width, line2Width);

			// Anchor to the right: screenWidth is before the scale, so we divide it.
			int x = (int) (screenWidth / 1.15f) - 4;
			int y = 4;

			// Render both lines separately
			guiGraphics.drawString(mc.font, line1, x - maxWidth + (maxWidth - line1Width), y, 0xFFFFFF, true);
			guiGraphics.drawString(mc.font, line2, x - maxWidth + (maxWidth - line2Width), y + 11, 0xFFFFFF, true);

			guiGraphics.pose().popPose();
		}
	}

	// ============================================================
	// GETTER DE I18N POR IDIOMA
	// ============================================================
	private static final String[] HOUR_KEYS = {"gui.the_stalker.hour.day", "gui.the_stalker.hour.night",
			"gui.the_stalker.hour.am", "gui.the_stalker.hour.pm", "gui.the_stalker.hour.night_suffix"};

	private static String[] getLocalizedTexts(Minecraft mc) {
		String[] out = new String[HOUR_KEYS.length];
		for (int i = 0; i < HOUR_KEYS.length; i++) {
			out[i] = TmLang.get(HOUR_KEYS[i]);
		}
		return out;
	}
}
