// Stand-in for net.minecraft.world.level.block.StainedGlassBlock: skeleton.
package net.minecraft.world.level.block;


public class StainedGlassBlock extends AbstractGlassBlock {
}
