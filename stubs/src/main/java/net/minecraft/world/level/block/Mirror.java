// Stand-in for net.minecraft.world.level.block.Mirror: skeleton.
package net.minecraft.world.level.block;


public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK;
}
