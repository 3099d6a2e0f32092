package net.mcreator.thestalker.client.renderer;

import net.mcreator.thestalker.entity.StalkerFigureEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/** Model of a scripted figure: files named after its entity, with a fixed texture. */
public class StalkerFigureModel extends GeoModel<StalkerFigureEntity> {
	private final String name;
	private final String texture;

	public StalkerFigureModel(String name, String texture) {
		this.name = name;
		this.texture = texture;
	}

	@Override
	public ResourceLocation getAnimationResource(StalkerFigureEntity entity) {
		return new ResourceLocation("the_stalker", "animations/" + name + ".animation.json");
	}

	@Override
	public ResourceLocation getModelResource(StalkerFigureEntity entity) {
		return new ResourceLocation("the_stalker", "geo/" + name + ".geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(StalkerFigureEntity entity) {
		return new ResourceLocation("the_stalker", "textures/entities/" + texture + ".png");
	}
}
