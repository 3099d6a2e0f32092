// Stand-in for net.minecraft.world.phys.shapes.CollisionContext: skeleton.
package net.minecraft.world.phys.shapes;


public interface CollisionContext {
}
