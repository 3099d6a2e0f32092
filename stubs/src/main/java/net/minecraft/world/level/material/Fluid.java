// Stand-in for net.minecraft.world.level.material.Fluid: skeleton.
package net.minecraft.world.level.material;


public abstract class Fluid {
}
