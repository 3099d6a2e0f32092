// Stand-in for net.minecraft.world.level.block.WallTorchBlock: skeleton.
package net.minecraft.world.level.block;


public class WallTorchBlock extends TorchBlock {
}
