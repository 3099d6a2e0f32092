package net.mcreator.thestalker.client.renderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

/**
 * Draws the stalker_watching_2 figure with the stalkertextureremastered texture through the shared
 * figure renderer.
 */
public class StalkerWatching2Renderer extends StalkerFigureRenderer {
	public StalkerWatching2Renderer(EntityRendererProvider.Context context) {
		super(context, "stalker_watching_2", "stalkertextureremastered");
	}
}
