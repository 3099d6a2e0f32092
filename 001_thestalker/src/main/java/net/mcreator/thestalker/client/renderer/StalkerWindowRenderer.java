package net.mcreator.thestalker.client.renderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

/**
 * Draws the stalker_window figure with the stalkertextureremastered texture through the shared
 * figure renderer.
 */
public class StalkerWindowRenderer extends StalkerFigureRenderer {
	public StalkerWindowRenderer(EntityRendererProvider.Context context) {
		super(context, "stalker_window", "stalkertextureremastered");
	}
}
