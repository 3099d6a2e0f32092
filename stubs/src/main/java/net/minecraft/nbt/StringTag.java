// Stand-in for Minecraft's StringTag: one string.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class StringTag implements Tag {
    public final String value;

    public StringTag(String value) { this.value = value; }

    public static StringTag m_129297_(String value) { return new StringTag(value); }

    public Tag m_6426_() { return this; }

    public byte getId() { return TAG_STRING; }

    public void write(DataOutput out) throws IOException { out.writeUTF(value); }

    /**
     * Always uses double quotes and escapes any inside, unlike Minecraft, which switches to single
     * quotes for text that holds a double quote.
     */
    public String toString() { return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }

    public boolean equals(Object o) { return o instanceof StringTag s && s.value.equals(value); }

    public int hashCode() { return value.hashCode(); }
}
