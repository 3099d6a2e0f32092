// Stand-in for SoundInstance: a sound to play, known by its location.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public interface SoundInstance {
    ResourceLocation m_7904_();

    static RandomSource m_235150_() { return RandomSource.m_216327_(); }

    public enum Attenuation {
        NONE, LINEAR;
    }
}
