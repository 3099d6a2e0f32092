// Stand-in for net.minecraft.world.level.block.LeavesBlock: skeleton.
package net.minecraft.world.level.block;


public class LeavesBlock extends Block {
}
