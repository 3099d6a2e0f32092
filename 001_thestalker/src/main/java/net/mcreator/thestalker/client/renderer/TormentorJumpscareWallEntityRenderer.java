package net.mcreator.thestalker.client.renderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

/**
 * Draws the tormentor_jumpscare_wall_entity figure, using the texture named "texture", through the
 * shared figure renderer.
 */
public class TormentorJumpscareWallEntityRenderer extends StalkerFigureRenderer {
	public TormentorJumpscareWallEntityRenderer(EntityRendererProvider.Context context) {
		super(context, "tormentor_jumpscare_wall_entity", "texture");
	}
}
