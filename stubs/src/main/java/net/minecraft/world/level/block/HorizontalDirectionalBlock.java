// Stand-in for net.minecraft.world.level.block.HorizontalDirectionalBlock: skeleton.
package net.minecraft.world.level.block;


public class HorizontalDirectionalBlock extends Block {
}
