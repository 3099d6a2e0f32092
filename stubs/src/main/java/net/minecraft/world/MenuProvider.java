// Stand-in for net.minecraft.world.MenuProvider: skeleton.
package net.minecraft.world;


public interface MenuProvider {
}
