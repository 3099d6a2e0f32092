// Stand-in for SimpleSoundInstance: a sound with its location, category, volume and pitch (position, looping, delay are not kept).
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public class SimpleSoundInstance implements SoundInstance {
    private final ResourceLocation location;
    private final SoundSource source;
    private final float volume;
    private final float pitch;

    /**
     * Random, attenuation and relative are dropped too in this stub, where the game's instance
     * keeps them.
     */
    public SimpleSoundInstance(ResourceLocation location, SoundSource source, float volume, float pitch, RandomSource random,
            boolean looping, int delay, SoundInstance.Attenuation attenuation, double x, double y, double z, boolean relative) {
        this.location = location;
        this.source = source;
        this.volume = volume;
        this.pitch = pitch;
    }

    public static SimpleSoundInstance m_119752_(SoundEvent sound, float pitch) { return m_119755_(sound, pitch, 0.25F); }

    public static SimpleSoundInstance m_119755_(SoundEvent sound, float pitch, float volume) {
        return new SimpleSoundInstance(sound.m_11660_(), SoundSource.MASTER, volume, pitch, SoundInstance.m_235150_(), false, 0,
                SoundInstance.Attenuation.NONE, 0, 0, 0, true);
    }

    public ResourceLocation m_7904_() { return location; }

    public SoundSource getSource() { return source; }

    /**
     * Prints location, category, volume and pitch; the game's sound instance prints only its
     * location.
     */
    public String toString() { return location + " (" + source.name().toLowerCase() + ", volume " + volume + ", pitch " + pitch + ")"; }
}
