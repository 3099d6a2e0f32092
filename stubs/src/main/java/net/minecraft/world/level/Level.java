// Stand-in for net.minecraft.world.level.Level: skeleton.
package net.minecraft.world.level;


public abstract class Level implements LevelAccessor {
}
