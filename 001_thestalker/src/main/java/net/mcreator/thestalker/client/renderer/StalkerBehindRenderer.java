/*
 * Draws the stalker_behind figure with the stalkertextureremastered texture through the shared
 * figure renderer.
 */
package net.mcreator.thestalker.client.renderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class StalkerBehindRenderer extends StalkerFigureRenderer {
	public StalkerBehindRenderer(EntityRendererProvider.Context context) {
		super(context, "stalker_behind", "stalkertextureremastered");
	}
}
