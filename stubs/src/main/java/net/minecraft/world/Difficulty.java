// Stand-in for net.minecraft.world.Difficulty: skeleton.
package net.minecraft.world;


public enum Difficulty {
    PEACEFUL, EASY, NORMAL, HARD;
}
