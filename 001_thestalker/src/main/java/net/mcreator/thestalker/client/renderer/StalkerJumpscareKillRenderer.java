package net.mcreator.thestalker.client.renderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

/**
 * Draws the stalker_jumpscare_kill figure with the stalkertextureremastered texture through the
 * shared figure renderer.
 */
public class StalkerJumpscareKillRenderer extends StalkerFigureRenderer {
	public StalkerJumpscareKillRenderer(EntityRendererProvider.Context context) {
		super(context, "stalker_jumpscare_kill", "stalkertextureremastered");
	}
}
