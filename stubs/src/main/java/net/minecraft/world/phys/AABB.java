// Stand-in for net.minecraft.world.phys.AABB: skeleton.
package net.minecraft.world.phys;


public class AABB {
}
