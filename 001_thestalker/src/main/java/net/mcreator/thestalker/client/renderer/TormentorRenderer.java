package net.mcreator.thestalker.client.renderer;

import net.mcreator.thestalker.entity.TormentorEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

/**
 * Renders the tormentor with its own texture, and copies each newly synced animation into its
 * animationprocedure field.
 */
public class TormentorRenderer extends ProcedureAnimationRenderer<TormentorEntity> {
	public TormentorRenderer(EntityRendererProvider.Context context) {
		super(context, "tormentor", TormentorEntity::getTexture, TormentorEntity::getSyncedAnimation, (entity, animation) -> entity.animationprocedure = animation);
	}
}
