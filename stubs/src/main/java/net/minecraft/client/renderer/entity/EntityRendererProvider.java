// Stand-in for net.minecraft.client.renderer.entity.EntityRendererProvider: skeleton.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

public interface EntityRendererProvider<T extends Entity> {
    public static class Context {
    }
}
