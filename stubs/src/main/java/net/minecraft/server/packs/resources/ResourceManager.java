// Stand-in for net.minecraft.server.packs.resources.ResourceManager: skeleton.
package net.minecraft.server.packs.resources;


public interface ResourceManager {
}
