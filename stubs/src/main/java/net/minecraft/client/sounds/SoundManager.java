// Stand-in for SoundManager: no audio; playing posts PlaySoundEvent, then keeps the sound as playing and tells Minecraft.seen.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;

public class SoundManager {
    private final Minecraft minecraft;
    /** Sounds started and not stopped (nothing ends by itself, as nothing is heard). */
    public final List<SoundInstance> playing = new ArrayList<>();

    public SoundManager(Minecraft minecraft) { this.minecraft = minecraft; }

    public void m_120367_(SoundInstance sound) {
        PlaySoundEvent event = new PlaySoundEvent(sound);
        MinecraftForge.EVENT_BUS.post(event);
        SoundInstance played = event.getSound();
        if (played == null) return;
        playing.add(played);
        minecraft.seen("sound", played.m_7904_().toString());
    }

    public boolean m_120403_(SoundInstance sound) { return playing.contains(sound); }

    public void m_120399_(SoundInstance sound) {
        if (playing.remove(sound)) minecraft.seen("sound", "stop " + sound.m_7904_());
    }

    /** Stops the sounds with this location (any, if null) in this category (any, if null). */
    public void m_120386_(ResourceLocation location, SoundSource source) {
        for (SoundInstance s : new ArrayList<>(playing))
            if ((location == null || location.equals(s.m_7904_()))
                    && (source == null || !(s instanceof net.minecraft.client.resources.sounds.SimpleSoundInstance si) || si.getSource() == source))
                m_120399_(s);
    }

    /** Stops every sound. */
    public void m_120405_() { m_120386_(null, null); }
}
