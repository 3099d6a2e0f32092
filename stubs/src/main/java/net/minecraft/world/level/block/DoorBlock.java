// Stand-in for net.minecraft.world.level.block.DoorBlock: skeleton.
package net.minecraft.world.level.block;


public class DoorBlock extends Block {
}
