// Stand-in for net.minecraft.world.level.block.state.properties.BlockStateProperties: skeleton.
package net.minecraft.world.level.block.state.properties;


public class BlockStateProperties {
}
