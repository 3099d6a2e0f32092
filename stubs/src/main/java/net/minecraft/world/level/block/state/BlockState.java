// Stand-in for net.minecraft.world.level.block.state.BlockState: skeleton.
package net.minecraft.world.level.block.state;


public class BlockState {
}
