// Stand-in for net.minecraft.world.level.LevelAccessor: skeleton.
package net.minecraft.world.level;


public interface LevelAccessor extends BlockGetter {
}
