// Stand-in for Minecraft's IntArrayTag: an array of ints (UUIDs are kept as four of them).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class IntArrayTag implements Tag {
    public final int[] data;

    public IntArrayTag(int[] data) { this.data = data; }

    public Tag m_6426_() { return new IntArrayTag(data.clone()); }

    public byte getId() { return TAG_INT_ARRAY; }

    public void write(DataOutput out) throws IOException {
        out.writeInt(data.length);
        for (int v : data) out.writeInt(v);
    }

    public String toString() { return "[I;" + Arrays.toString(data) + "]"; }
}
