// Stand-in for net.minecraft.world.level.block.TrapDoorBlock: skeleton.
package net.minecraft.world.level.block;


public class TrapDoorBlock extends Block {
}
