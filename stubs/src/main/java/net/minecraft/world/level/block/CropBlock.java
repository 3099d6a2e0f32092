// Stand-in for net.minecraft.world.level.block.CropBlock: skeleton.
package net.minecraft.world.level.block;


public class CropBlock extends Block {
}
