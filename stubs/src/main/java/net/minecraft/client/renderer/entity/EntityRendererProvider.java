// Stand-in for EntityRendererProvider: makes an entity's renderer from a context.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    /** What a renderer is built with (nothing, as nothing is drawn). */
    public static class Context {
    }
}
