// Stand-in for net.minecraft.world.level.block.entity.BlockEntity: skeleton.
package net.minecraft.world.level.block.entity;


public class BlockEntity {
}
