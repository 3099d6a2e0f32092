package net.mcreator.thestalker.client.renderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

/**
 * Draws the tormentor_door figure, using the texture named "texture", through the shared figure
 * renderer.
 */
public class TormentorDoorRenderer extends StalkerFigureRenderer {
	public TormentorDoorRenderer(EntityRendererProvider.Context context) {
		super(context, "tormentor_door", "texture");
	}
}
