// Stand-in for Minecraft's LongTag: one long value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class LongTag extends NumericTag {
    public final long value;

    public LongTag(long value) { this.value = value; }

    /**
     * Always new; the game caches small values.
     */
    public static LongTag m_128882_(long value) { return new LongTag(value); }

    public Number number() { return value; }

    public byte getId() { return 4; }

    public void write(DataOutput out) throws IOException { out.writeLong(value); }
}
