// Stand-in for net.minecraft.world.level.block.GlassBlock: skeleton.
package net.minecraft.world.level.block;


public class GlassBlock extends AbstractGlassBlock {
}
