// Stand-in for net.minecraft.world.level.block.entity.SignText: skeleton.
package net.minecraft.world.level.block.entity;


public class SignText {
}
