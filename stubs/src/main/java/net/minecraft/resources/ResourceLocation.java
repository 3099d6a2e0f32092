// Stand-in for net.minecraft.resources.ResourceLocation: skeleton.
package net.minecraft.resources;


public class ResourceLocation implements Comparable<ResourceLocation> {
    public int compareTo(ResourceLocation o) { return 0; }
}
