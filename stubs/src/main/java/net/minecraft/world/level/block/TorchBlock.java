// Stand-in for net.minecraft.world.level.block.TorchBlock: skeleton.
package net.minecraft.world.level.block;


public class TorchBlock extends Block {
}
