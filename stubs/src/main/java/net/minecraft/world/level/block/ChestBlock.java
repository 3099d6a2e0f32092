// Stand-in for net.minecraft.world.level.block.ChestBlock: skeleton.
package net.minecraft.world.level.block;


public class ChestBlock extends Block {
}
