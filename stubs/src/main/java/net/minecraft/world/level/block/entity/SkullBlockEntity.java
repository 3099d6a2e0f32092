// Stand-in for net.minecraft.world.level.block.entity.SkullBlockEntity: skeleton.
package net.minecraft.world.level.block.entity;


public class SkullBlockEntity extends BlockEntity {
}
