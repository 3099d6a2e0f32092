package net.mcreator.thestalker.client.renderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

/**
 * Draws the stalker_knocking_door figure with the stalkertextureremastered texture through the
 * shared figure renderer.
 */
public class StalkerKnockingDoorRenderer extends StalkerFigureRenderer {
	public StalkerKnockingDoorRenderer(EntityRendererProvider.Context context) {
		super(context, "stalker_knocking_door", "stalkertextureremastered");
	}
}
