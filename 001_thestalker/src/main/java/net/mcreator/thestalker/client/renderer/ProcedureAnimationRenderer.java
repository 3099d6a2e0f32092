/*
 * Renders a GeckoLib entity whose animation request arrives as a synced string. On each frame it
 * reads that string and hands each new value to the entity once, through the play callback, before
 * drawing. The callback can then start the animation. Repeated frames with the same value do
 * nothing.
 */
package net.mcreator.thestalker.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** Renderer of the stalker and the tormentor: hands each newly synced animation request to their "procedure" controller once. */
public class ProcedureAnimationRenderer<T extends Entity & GeoAnimatable> extends GeoEntityRenderer<T> {
	/**
	 * Weak keys let entries for entities that are gone be collected without any explicit cleanup.
	 */
	private final Map<T, String> copied = new WeakHashMap<>();
	private final Function<T, String> synced;
	private final BiConsumer<T, String> play;

	public ProcedureAnimationRenderer(EntityRendererProvider.Context context, String name, Function<T, String> texture, Function<T, String> synced,
			BiConsumer<T, String> play) {
		super(context, new StalkerFigureModel<>(name, texture));
		this.synced = synced;
		this.play = play;
	}

	@Override
	public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		String animation = synced.apply(entity);
		// For example, if synced reads "undefined", "walk", "walk", "attack", play runs once with
		// "walk" and once with "attack"; "undefined" never reaches play.
		if (!animation.equals("undefined") && !animation.equals(copied.get(entity))) {
			copied.put(entity, animation);
			play.accept(entity, animation);
		}
		// Drawing happens after the hand-over, so this frame already sees the updated field.
		super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
	}
}
