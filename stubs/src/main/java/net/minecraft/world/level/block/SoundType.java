// Stand-in for Minecraft's SoundType: the sound set of a block (named only).
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_56736_ = new SoundType();
    public static final SoundType f_56743_ = new SoundType();
}
