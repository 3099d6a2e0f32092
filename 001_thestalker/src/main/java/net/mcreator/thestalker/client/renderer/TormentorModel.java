package net.mcreator.thestalker.client.renderer;

import net.mcreator.thestalker.entity.TormentorEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class TormentorModel extends GeoModel<TormentorEntity> {
	@Override
	public ResourceLocation getAnimationResource(TormentorEntity entity) {
		return new ResourceLocation("the_stalker", "animations/tormentor.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(TormentorEntity entity) {
		return new ResourceLocation("the_stalker", "geo/tormentor.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(TormentorEntity entity) {
		return new ResourceLocation("the_stalker", "textures/entities/" + entity.getTexture() + ".png");
	}
}
