// Stand-in for net.minecraft.world.level.material.Fluids: skeleton.
package net.minecraft.world.level.material;


public class Fluids {
}
