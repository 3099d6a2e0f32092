package net.mcreator.thestalker.client.renderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

/**
 * Draws the stalker_wall figure with the stalkertextureremastered texture through the shared
 * figure renderer.
 */
public class StalkerWallRenderer extends StalkerFigureRenderer {
	public StalkerWallRenderer(EntityRendererProvider.Context context) {
		super(context, "stalker_wall", "stalkertextureremastered");
	}
}
