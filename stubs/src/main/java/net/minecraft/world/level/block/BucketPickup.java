// Stand-in for net.minecraft.world.level.block.BucketPickup: skeleton.
package net.minecraft.world.level.block;


public interface BucketPickup {
}
