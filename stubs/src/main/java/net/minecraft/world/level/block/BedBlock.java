// Stand-in for net.minecraft.world.level.block.BedBlock: skeleton.
package net.minecraft.world.level.block;


public class BedBlock extends HorizontalDirectionalBlock {
}
