// Stand-in for Minecraft's EndTag: the marker that closes a compound.
package net.minecraft.nbt;

import java.io.DataOutput;

public class EndTag implements Tag {
    public static final EndTag INSTANCE = new EndTag();

    public Tag m_6426_() { return this; }

    public byte getId() { return TAG_END; }

    public void write(DataOutput out) { }

    public String toString() { return "END"; }
}
