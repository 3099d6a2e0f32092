/*
 * Maps an entity to its GeckoLib files in the the_stalker namespace. The animation and geometry
 * paths come from a fixed name, and the texture path comes from a per-entity function.
 */
package net.mcreator.thestalker.client.renderer;

import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

/** Model of a stalker or tormentor entity: files named after the entity, the texture its entity names. */
public class StalkerFigureModel<T extends GeoAnimatable> extends GeoModel<T> {
	private final String name;
	/**
	 * Called on every texture lookup, so a renderer can make the texture depend on the entity's
	 * state.
	 */
	private final Function<T, String> texture;

	public StalkerFigureModel(String name, Function<T, String> texture) {
		this.name = name;
		this.texture = texture;
	}

	@Override
	public ResourceLocation getAnimationResource(T entity) {
		// For example, name "stalker_door" gives
		// the_stalker:animations/stalker_door.animation.json.
		return ResourceLocation.fromNamespaceAndPath("the_stalker", "animations/" + name + ".animation.json");
	}

	@Override
	public ResourceLocation getModelResource(T entity) {
		// With the same name, this gives the_stalker:geo/stalker_door.geo.json; the files must
		// exist under these exact names.
		return ResourceLocation.fromNamespaceAndPath("the_stalker", "geo/" + name + ".geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(T entity) {
		// If the function returns "texture", the path is
		// the_stalker:textures/entities/texture.png.
		return ResourceLocation.fromNamespaceAndPath("the_stalker", "textures/entities/" + texture.apply(entity) + ".png");
	}
}
