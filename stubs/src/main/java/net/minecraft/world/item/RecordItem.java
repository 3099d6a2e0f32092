// Stand-in for Minecraft's RecordItem (Forge constructor): a music disc with its sound and length.
package net.minecraft.world.item;

import java.util.function.Supplier;
import net.minecraft.sounds.SoundEvent;

public class RecordItem extends Item {
    private final Supplier<SoundEvent> sound;

    public RecordItem(int analogOutput, Supplier<SoundEvent> sound, Properties properties, int lengthInTicks) {
        super(properties.m_41487_(1));
        this.sound = sound;
    }

    public SoundEvent m_43051_() { return sound.get(); }
}
