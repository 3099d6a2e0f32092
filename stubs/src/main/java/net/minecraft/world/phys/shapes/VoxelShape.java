// Stand-in for net.minecraft.world.phys.shapes.VoxelShape: skeleton.
package net.minecraft.world.phys.shapes;


public class VoxelShape {
}
