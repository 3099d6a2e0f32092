// Stand-in for net.minecraft.sounds.SoundEvents: skeleton.
package net.minecraft.sounds;


public class SoundEvents {
}
