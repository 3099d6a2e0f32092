// Stand-in for Minecraft's FloatTag: one float value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class FloatTag extends NumericTag {
    public final float value;

    public FloatTag(float value) { this.value = value; }

    /**
     * Always new; the game shares one tag for 0.0f.
     */
    public static FloatTag m_128566_(float value) { return new FloatTag(value); }

    public Number number() { return value; }

    public byte getId() { return 5; }

    public void write(DataOutput out) throws IOException { out.writeFloat(value); }
}
