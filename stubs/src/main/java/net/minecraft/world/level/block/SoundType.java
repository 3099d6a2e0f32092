// Stand-in for net.minecraft.world.level.block.SoundType: skeleton.
package net.minecraft.world.level.block;


public class SoundType {
}
