// Stand-in for net.minecraft.world.Container: skeleton.
package net.minecraft.world;


public interface Container {
}
