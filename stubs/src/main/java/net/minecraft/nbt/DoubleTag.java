// Stand-in for Minecraft's DoubleTag: one double value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class DoubleTag extends NumericTag {
    public final double value;

    public DoubleTag(double value) { this.value = value; }

    /**
     * Always new; the game shares one tag for 0.0.
     */
    public static DoubleTag m_128500_(double value) { return new DoubleTag(value); }

    public Number number() { return value; }

    public byte getId() { return 6; }

    public void write(DataOutput out) throws IOException { out.writeDouble(value); }
}
