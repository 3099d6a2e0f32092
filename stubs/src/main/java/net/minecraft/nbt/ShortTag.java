// Stand-in for Minecraft's ShortTag: one short value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ShortTag extends NumericTag {
    public final short value;

    /**
     * Public; the game's is private, cached via valueOf.
     */
    public ShortTag(short value) { this.value = value; }

    public Number number() { return value; }

    public byte getId() { return 2; }

    public void write(DataOutput out) throws IOException { out.writeShort(value); }
}
