// Stand-in for net.minecraft.world.level.material.FluidState: skeleton.
package net.minecraft.world.level.material;


public class FluidState {
}
