/*
 * Draws the stalker_camera figure with the stalkertextureremastered texture through the shared
 * figure renderer.
 */
package net.mcreator.thestalker.client.renderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class StalkerCameraRenderer extends StalkerFigureRenderer {
	public StalkerCameraRenderer(EntityRendererProvider.Context context) {
		super(context, "stalker_camera", "stalkertextureremastered");
	}
}
