// Stand-in for net.minecraft.world.level.block.entity.SignBlockEntity: skeleton.
package net.minecraft.world.level.block.entity;


public class SignBlockEntity extends BlockEntity {
}
