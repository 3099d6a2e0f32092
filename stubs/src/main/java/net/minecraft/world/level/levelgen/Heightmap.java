// Stand-in for Minecraft's Heightmap: only its kinds (Level.m_6924_ computes heights by scanning the column).
package net.minecraft.world.level.levelgen;


public class Heightmap {
    public enum Types {
        WORLD_SURFACE, OCEAN_FLOOR, MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES;
    }
}
