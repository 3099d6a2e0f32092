// Stand-in for Minecraft's LongArrayTag: an array of longs.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class LongArrayTag implements Tag {
    public final long[] data;

    public LongArrayTag(long[] data) { this.data = data; }

    public Tag m_6426_() { return new LongArrayTag(data.clone()); }

    public byte getId() { return TAG_LONG_ARRAY; }

    public void write(DataOutput out) throws IOException {
        out.writeInt(data.length);
        for (long v : data) out.writeLong(v);
    }

    /**
     * Prints "[L;[1, 2]]" rather than the game's SNBT form "[L;1L,2L]".
     */
    public String toString() { return "[L;" + Arrays.toString(data) + "]"; }
}
