package net.mcreator.thestalker.tm;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Draws a one-line tip on the video settings and shader pack screens, on top of
 * whatever the screen already rendered.
 */
@Mod.EventBusSubscriber(modid = "the_stalker", value = Dist.CLIENT)
public final class TmTips {

	private TmTips() {
	}

	// Simple class names of the screens that get a tip.
	private static final String VIDEO = "VideoSettingsScreen";
	private static final String SHADERS = "ShaderPackScreen";

	/** Distance from the bottom edge when no control sits in the lower half. */
	private static final int BOTTOM = 14;
	/** Space between the tip and the controls below it. */
	private static final int GAP = 6;
	private static final int COLOR = 0xFF9A9481;

	@SubscribeEvent
	public static void onRender(ScreenEvent.Render.Post event) {
		Screen screen = event.getScreen();
		// Matching by simple class name needs no compile-time reference to either screen. Any
		// other screen class with the same simple name gets the tip too.
		String name = screen.getClass().getSimpleName();

		String key;
		if (VIDEO.equals(name))
			key = "gui.the_stalker.tip.lag";
		else if (SHADERS.equals(name))
			key = "gui.the_stalker.tip.shaders";
		else
			return;

		Minecraft mc = Minecraft.m_91087_();
		GuiGraphics gui = event.getGuiGraphics();
		Component text = Component.m_237115_(key);

		// Centres the text horizontally. The width is measured again for the background.
		int x = (screen.f_96543_ - mc.f_91062_.m_92852_(text)) / 2;
		// 9 is the line height, matching the 9 used for the background below.
		int y = aboveTheControls(screen, 9);

		// Translucent black background padded 5 on each side, 3 above and 2 below the 9-high line.
		gui.m_280509_(x - 5, y - 3, x + mc.f_91062_.m_92852_(text) + 5, y + 9 + 2, 0xC0000000);
		gui.m_280614_(mc.f_91062_, text, x, y, COLOR, false);
	}

	/**
	 * Keeps the tip clear of the highest visible widget in the lower half of the
	 * screen.
	 */
	private static int aboveTheControls(Screen screen, int lineHeight) {
		int lowest = Integer.MAX_VALUE;
		for (GuiEventListener child : screen.m_6702_()) {
			// Only visible widgets whose top lies below the middle count. The smallest top is the
			// highest such widget.
			if (child instanceof AbstractWidget w && w.f_93624_ && w.m_252907_() > screen.f_96544_ / 2)
				lowest = Math.min(lowest, w.m_252907_());
		}
		if (lowest == Integer.MAX_VALUE) // nothing in the lower half: fixed distance from the bottom
			return screen.f_96544_ - BOTTOM;
		// never above the top edge
		return Math.max(lineHeight + GAP, lowest - lineHeight - GAP);
	}
}
