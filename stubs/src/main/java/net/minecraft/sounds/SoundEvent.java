// Stand-in for net.minecraft.sounds.SoundEvent: skeleton.
package net.minecraft.sounds;


public class SoundEvent {
}
