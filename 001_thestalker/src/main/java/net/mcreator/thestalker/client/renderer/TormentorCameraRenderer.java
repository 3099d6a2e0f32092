package net.mcreator.thestalker.client.renderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

/**
 * Draws the tormentor_camera figure, using the texture named "texture", through the shared figure
 * renderer.
 */
public class TormentorCameraRenderer extends StalkerFigureRenderer {
	public TormentorCameraRenderer(EntityRendererProvider.Context context) {
		super(context, "tormentor_camera", "texture");
	}
}
