// Stand-in for net.minecraft.world.level.block.AbstractGlassBlock: skeleton.
package net.minecraft.world.level.block;


public class AbstractGlassBlock extends Block {
}
