// Stand-in for net.minecraft.world.level.block.Blocks: skeleton.
package net.minecraft.world.level.block;


public class Blocks {
}
