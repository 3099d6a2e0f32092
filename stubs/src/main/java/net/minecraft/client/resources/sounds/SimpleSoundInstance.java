// Stand-in for net.minecraft.client.resources.sounds.SimpleSoundInstance: skeleton.
package net.minecraft.client.resources.sounds;


public class SimpleSoundInstance implements SoundInstance {
}
