// Stand-in for net.minecraft.world.phys.BlockHitResult: skeleton.
package net.minecraft.world.phys;


public class BlockHitResult extends HitResult {
}
