// Stand-in for net.minecraft.client.resources.sounds.SoundInstance: skeleton.
package net.minecraft.client.resources.sounds;


public interface SoundInstance {
    public enum Attenuation {
        NONE, LINEAR;
    }
}
