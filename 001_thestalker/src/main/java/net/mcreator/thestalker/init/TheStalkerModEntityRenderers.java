/*
 * Maps each of the mod's entity types to the renderer that draws it on the client. The annotation
 * subscribes the class to the mod event bus on the client side only, so Forge calls
 * registerEntityRenderers during client setup and never on a dedicated server. Each entity type is
 * read from TheStalkerModEntities with get(), which works because this event fires after the
 * entity registry has been filled.
 */
package net.mcreator.thestalker.init;

import net.mcreator.thestalker.client.renderer.StalkerAnimalRenderer;
import net.mcreator.thestalker.client.renderer.StalkerBedWatchRenderer;
import net.mcreator.thestalker.client.renderer.StalkerBehindRenderer;
import net.mcreator.thestalker.client.renderer.StalkerCameraRenderer;
import net.mcreator.thestalker.client.renderer.StalkerDoorRenderer;
import net.mcreator.thestalker.client.renderer.StalkerJumpscareKillRenderer;
import net.mcreator.thestalker.client.renderer.StalkerJumpscareRenderer;
import net.mcreator.thestalker.client.renderer.StalkerKnockingDoorRenderer;
import net.mcreator.thestalker.client.renderer.StalkerRenderer;
import net.mcreator.thestalker.client.renderer.StalkerWallRenderer;
import net.mcreator.thestalker.client.renderer.StalkerWatching2Renderer;
import net.mcreator.thestalker.client.renderer.StalkerWatchingRenderer;
import net.mcreator.thestalker.client.renderer.StalkerWindowBreakRenderer;
import net.mcreator.thestalker.client.renderer.StalkerWindowRenderer;
import net.mcreator.thestalker.client.renderer.TormentorCameraRenderer;
import net.mcreator.thestalker.client.renderer.TormentorDoorRenderer;
import net.mcreator.thestalker.client.renderer.TormentorJumpscareWallEntityRenderer;
import net.mcreator.thestalker.client.renderer.TormentorRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class TheStalkerModEntityRenderers {
	/**
	 * Each call pairs one entity type with a renderer constructor reference. Forge invokes that
	 * constructor later with its own renderer context, so no renderer is built inside this method.
	 * The calls are keyed by entity type, so their order does not matter, and a type left out of
	 * the list gets no renderer.
	 */
	@SubscribeEvent
	public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// The eighteen types registered from here down are the same eighteen that receive spawn
		// eggs in TheStalkerModItems, so a new entity type needs a line here as well as an egg to
		// be drawn.
		event.registerEntityRenderer(TheStalkerModEntities.STALKER.get(), StalkerRenderer::new);
		event.registerEntityRenderer(TheStalkerModEntities.STALKER_JUMPSCARE.get(), StalkerJumpscareRenderer::new);
		event.registerEntityRenderer(TheStalkerModEntities.STALKER_WATCHING.get(), StalkerWatchingRenderer::new);
		event.registerEntityRenderer(TheStalkerModEntities.STALKER_BEHIND.get(), StalkerBehindRenderer::new);
		event.registerEntityRenderer(TheStalkerModEntities.STALKER_DOOR.get(), StalkerDoorRenderer::new);
		event.registerEntityRenderer(TheStalkerModEntities.STALKER_ANIMAL.get(), StalkerAnimalRenderer::new);
		event.registerEntityRenderer(TheStalkerModEntities.STALKER_BED_WATCH.get(), StalkerBedWatchRenderer::new);
		event.registerEntityRenderer(TheStalkerModEntities.STALKER_KNOCKING_DOOR.get(), StalkerKnockingDoorRenderer::new);
		event.registerEntityRenderer(TheStalkerModEntities.STALKER_WALL.get(), StalkerWallRenderer::new);
		event.registerEntityRenderer(TheStalkerModEntities.STALKER_JUMPSCARE_KILL.get(), StalkerJumpscareKillRenderer::new);
		event.registerEntityRenderer(TheStalkerModEntities.STALKER_WINDOW.get(), StalkerWindowRenderer::new);
		event.registerEntityRenderer(TheStalkerModEntities.STALKER_WINDOW_BREAK.get(), StalkerWindowBreakRenderer::new);
		event.registerEntityRenderer(TheStalkerModEntities.STALKER_WATCHING_2.get(), StalkerWatching2Renderer::new);
		event.registerEntityRenderer(TheStalkerModEntities.TORMENTOR_CAMERA.get(), TormentorCameraRenderer::new);
		event.registerEntityRenderer(TheStalkerModEntities.STALKER_CAMERA.get(), StalkerCameraRenderer::new);
		event.registerEntityRenderer(TheStalkerModEntities.TORMENTOR_DOOR.get(), TormentorDoorRenderer::new);
		event.registerEntityRenderer(TheStalkerModEntities.TORMENTOR_JUMPSCARE_WALL_ENTITY.get(), TormentorJumpscareWallEntityRenderer::new);
		event.registerEntityRenderer(TheStalkerModEntities.TORMENTOR.get(), TormentorRenderer::new);
	}
}
