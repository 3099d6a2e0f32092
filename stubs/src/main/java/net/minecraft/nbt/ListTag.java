// Stand-in for Minecraft's ListTag: a list of tags of one type.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends java.util.AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type;

    public Tag get(int i) { return list.get(i); }

    public int size() { return list.size(); }

    public Tag set(int i, Tag t) { type = t.getId(); return list.set(i, t); }

    /**
     * Any tag is accepted, and the list's type becomes the new tag's; the game throws
     * UnsupportedOperationException when the type differs from the existing elements.
     */
    public void add(int i, Tag t) { type = t.getId(); list.add(i, t); }

    public Tag remove(int i) { return list.remove(i); }

    public byte elementType() { return list.isEmpty() ? 0 : type; }

    public CompoundTag m_128728_(int i) {
        return i >= 0 && i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public int m_128763_(int i) {
        return i >= 0 && i < size() && get(i) instanceof IntTag t ? t.value : 0;
    }

    public double m_128772_(int i) {
        return i >= 0 && i < size() && get(i) instanceof DoubleTag t ? t.value : 0;
    }

    public float m_128775_(int i) {
        return i >= 0 && i < size() && get(i) instanceof FloatTag t ? t.value : 0;
    }

    public String m_128778_(int i) {
        if (i < 0 || i >= size()) return "";
        return get(i) instanceof StringTag s ? s.value : get(i).toString();
    }

    public Tag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag t : list) copy.add(t.m_6426_());
        return copy;
    }

    public byte getId() { return TAG_LIST; }

    public void write(DataOutput out) throws IOException {
        out.writeByte(elementType());
        out.writeInt(size());
        for (Tag t : list) t.write(out);
    }
}
