// Stand-in for net.minecraft.world.level.block.AbstractFurnaceBlock: skeleton.
package net.minecraft.world.level.block;


public class AbstractFurnaceBlock extends Block {
}
