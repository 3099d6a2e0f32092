// Stand-in for net.minecraft.core.BlockPos: skeleton.
package net.minecraft.core;


public class BlockPos extends Vec3i {
    public static class MutableBlockPos extends BlockPos {
    }
}
