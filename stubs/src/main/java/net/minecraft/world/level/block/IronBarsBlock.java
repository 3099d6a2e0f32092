// Stand-in for net.minecraft.world.level.block.IronBarsBlock: skeleton.
package net.minecraft.world.level.block;


public class IronBarsBlock extends Block {
}
