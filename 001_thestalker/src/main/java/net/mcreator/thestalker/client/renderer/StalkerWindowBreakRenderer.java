package net.mcreator.thestalker.client.renderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

/**
 * Draws the stalker_window_break figure with the stalkertextureremastered texture through the
 * shared figure renderer.
 */
public class StalkerWindowBreakRenderer extends StalkerFigureRenderer {
	public StalkerWindowBreakRenderer(EntityRendererProvider.Context context) {
		super(context, "stalker_window_break", "stalkertextureremastered");
	}
}
