// Stand-in for Minecraft's IntTag: one int value.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class IntTag extends NumericTag {
    public final int value;

    /**
     * Public; the game's is private, cached via valueOf.
     */
    public IntTag(int value) { this.value = value; }

    public Number number() { return value; }

    public byte getId() { return 3; }

    public void write(DataOutput out) throws IOException { out.writeInt(value); }
}
