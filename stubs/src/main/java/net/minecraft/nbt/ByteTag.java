// Stand-in for Minecraft's ByteTag: one byte value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ByteTag extends NumericTag {
    public final byte value;

    /**
     * Public here; the game caches ByteTags via valueOf.
     */
    public ByteTag(byte value) { this.value = value; }

    public Number number() { return value; }

    public byte getId() { return 1; }

    public void write(DataOutput out) throws IOException { out.writeByte(value); }
}
