// Stand-in for net.minecraft.world.level.BlockGetter: skeleton.
package net.minecraft.world.level;


public interface BlockGetter {
}
