// Stand-in for net.minecraft.world.phys.shapes.Shapes: skeleton.
package net.minecraft.world.phys.shapes;


public class Shapes {
}
