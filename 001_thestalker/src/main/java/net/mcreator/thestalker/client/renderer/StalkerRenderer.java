package net.mcreator.thestalker.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;
import java.util.WeakHashMap;

import net.mcreator.thestalker.entity.StalkerEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class StalkerRenderer extends GeoEntityRenderer<StalkerEntity> {
	private final Map<StalkerEntity, String> copied = new WeakHashMap<>();

	public StalkerRenderer(EntityRendererProvider.Context context) {
		super(context, new StalkerModel());
	}

	@Override
	public void m_7392_(StalkerEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
		// Hands a newly synced animation request to the "procedure" controller once.
		String animation = entity.getSyncedAnimation();
		if (!animation.equals("undefined") && !animation.equals(copied.get(entity))) {
			copied.put(entity, animation);
			entity.animationprocedure = animation;
		}
		super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
	}
}
