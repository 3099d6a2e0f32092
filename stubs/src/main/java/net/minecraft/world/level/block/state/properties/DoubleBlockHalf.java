// Stand-in for net.minecraft.world.level.block.state.properties.DoubleBlockHalf: skeleton.
package net.minecraft.world.level.block.state.properties;


public enum DoubleBlockHalf {
    UPPER, LOWER;
}
