package net.mcreator.thestalker.client.renderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

/**
 * Draws the stalker_watching figure with the stalkertextureremastered texture through the shared
 * figure renderer.
 */
public class StalkerWatchingRenderer extends StalkerFigureRenderer {
	public StalkerWatchingRenderer(EntityRendererProvider.Context context) {
		super(context, "stalker_watching", "stalkertextureremastered");
	}
}
