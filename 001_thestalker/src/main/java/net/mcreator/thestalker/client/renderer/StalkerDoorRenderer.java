/*
 * Draws the stalker_door figure with the stalkertextureremastered texture through the shared
 * figure renderer.
 */
package net.mcreator.thestalker.client.renderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class StalkerDoorRenderer extends StalkerFigureRenderer {
	public StalkerDoorRenderer(EntityRendererProvider.Context context) {
		super(context, "stalker_door", "stalkertextureremastered");
	}
}
