/*
 * Renders the stalker with its own texture, and copies each newly synced animation into its
 * animationprocedure field.
 */
package net.mcreator.thestalker.client.renderer;

import net.mcreator.thestalker.entity.StalkerEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class StalkerRenderer extends ProcedureAnimationRenderer<StalkerEntity> {
	public StalkerRenderer(EntityRendererProvider.Context context) {
		super(context, "stalker", StalkerEntity::getTexture, StalkerEntity::getSyncedAnimation, (entity, animation) -> entity.animationprocedure = animation);
	}
}
