// Stand-in for net.minecraft.world.level.ServerLevelAccessor: skeleton.
package net.minecraft.world.level;


public interface ServerLevelAccessor extends LevelAccessor {
}
