package net.mcreator.thestalker.client.renderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

/**
 * Draws the stalker_jumpscare figure with the stalkertextureremastered texture through the shared
 * figure renderer.
 */
public class StalkerJumpscareRenderer extends StalkerFigureRenderer {
	public StalkerJumpscareRenderer(EntityRendererProvider.Context context) {
		super(context, "stalker_jumpscare", "stalkertextureremastered");
	}
}
