/*
 * Draws the stalker_animal figure with the stalkertextureremastered texture through the shared
 * figure renderer.
 */
package net.mcreator.thestalker.client.renderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class StalkerAnimalRenderer extends StalkerFigureRenderer {
	public StalkerAnimalRenderer(EntityRendererProvider.Context context) {
		super(context, "stalker_animal", "stalkertextureremastered");
	}
}
