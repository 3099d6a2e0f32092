// Stand-in for net.minecraft.client.sounds.SoundManager: skeleton.
package net.minecraft.client.sounds;


public class SoundManager {
}
