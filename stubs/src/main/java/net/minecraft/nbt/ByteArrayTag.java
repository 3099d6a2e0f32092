// Stand-in for Minecraft's ByteArrayTag: an array of bytes.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class ByteArrayTag implements Tag {
    public final byte[] data;

    public ByteArrayTag(byte[] data) { this.data = data; }

    public Tag m_6426_() { return new ByteArrayTag(data.clone()); }

    public byte getId() { return TAG_BYTE_ARRAY; }

    public void write(DataOutput out) throws IOException { out.writeInt(data.length); out.write(data); }

    /**
     * Prints "[B;[1, 2]]" rather than the game's SNBT form "[B;1B,2B]".
     */
    public String toString() { return "[B;" + Arrays.toString(data) + "]"; }
}
