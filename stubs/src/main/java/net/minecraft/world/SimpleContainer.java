// Stand-in for net.minecraft.world.SimpleContainer: skeleton.
package net.minecraft.world;


public class SimpleContainer implements Container {
}
