package net.mcreator.thestalker.client.renderer;

import net.mcreator.thestalker.entity.StalkerFigureEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** Renderer shared by the scripted figures; each named renderer gives its entity name and texture. */
public class StalkerFigureRenderer extends GeoEntityRenderer<StalkerFigureEntity> {
	public StalkerFigureRenderer(EntityRendererProvider.Context context, String name, String texture) {
		super(context, new StalkerFigureModel<>(name, entity -> texture));
	}
}
