// Stand-in for net.minecraft.resources.ResourceKey: skeleton.
package net.minecraft.resources;


public class ResourceKey<T> {
}
