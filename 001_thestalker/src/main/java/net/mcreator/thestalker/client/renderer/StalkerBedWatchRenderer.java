/*
 * Draws the stalker_bed_watch figure with the stalkertextureremastered texture through the shared
 * figure renderer.
 */
package net.mcreator.thestalker.client.renderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class StalkerBedWatchRenderer extends StalkerFigureRenderer {
	public StalkerBedWatchRenderer(EntityRendererProvider.Context context) {
		super(context, "stalker_bed_watch", "stalkertextureremastered");
	}
}
