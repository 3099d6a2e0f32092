// Stand-in for Forge's EntityRenderersEvent: renderer registration; the registered providers are kept in a map.
package net.minecraftforge.client.event;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.eventbus.api.Event;

public class EntityRenderersEvent extends Event {
    public static class RegisterRenderers extends EntityRenderersEvent {
        public final Map<EntityType<?>, EntityRendererProvider<?>> renderers = new LinkedHashMap<>();

        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
            renderers.put(type, provider);
        }

        /** Renderers made by standinCreate(), one per registered entity type. */
        private static final Map<EntityType<?>, EntityRenderer<?>> CREATED = new HashMap<>();

        /** Makes one renderer from each registered provider (call once after the event is posted). */
        public void standinCreate() {
            renderers.forEach((type, provider) -> CREATED.put(type, provider.create(new EntityRendererProvider.Context())));
        }

        /** The renderer made for this entity type, or null (the client frame calls its m_7392_). */
        @SuppressWarnings("unchecked")
        public static EntityRenderer<Entity> standinRenderer(EntityType<?> type) {
            return (EntityRenderer<Entity>) CREATED.get(type);
        }
    }
}
