// Stand-in for Minecraft's CompoundTag: named tags kept in a map; getters give the game's defaults for missing keys.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    /**
     * A LinkedHashMap keeps insertion order for writing and printing; the game's compound uses a
     * HashMap, whose order differs.
     */
    public final Map<String, Tag> tags = new LinkedHashMap<>();

    private Number num(String key) { return tags.get(key) instanceof NumericTag n ? n.number() : 0; }

    public boolean m_128441_(String key) { return tags.containsKey(key); }

    public boolean contains(String key) { return m_128441_(key); }

    public Tag m_128423_(String key) { return tags.get(key); }

    public Tag m_128365_(String key, Tag value) { return tags.put(key, value); }

    public void m_128473_(String key) { tags.remove(key); }

    public Set<String> m_128431_() { return tags.keySet(); }

    public int m_128451_(String key) { return num(key).intValue(); }

    public int getInt(String key) { return m_128451_(key); }

    public void m_128405_(String key, int v) { tags.put(key, new IntTag(v)); }

    public void putInt(String key, int v) { m_128405_(key, v); }

    public boolean m_128471_(String key) { return num(key).byteValue() != 0; }

    public boolean getBoolean(String key) { return m_128471_(key); }

    public void m_128379_(String key, boolean v) { tags.put(key, new ByteTag((byte) (v ? 1 : 0))); }

    public void putBoolean(String key, boolean v) { m_128379_(key, v); }

    public double m_128459_(String key) { return num(key).doubleValue(); }

    public double getDouble(String key) { return m_128459_(key); }

    public void m_128347_(String key, double v) { tags.put(key, new DoubleTag(v)); }

    public void putDouble(String key, double v) { m_128347_(key, v); }

    public long m_128454_(String key) { return num(key).longValue(); }

    public void m_128356_(String key, long v) { tags.put(key, new LongTag(v)); }

    public float m_128457_(String key) { return num(key).floatValue(); }

    public void m_128350_(String key, float v) { tags.put(key, new FloatTag(v)); }

    public String m_128461_(String key) { return tags.get(key) instanceof StringTag s ? s.value : ""; }

    public void m_128359_(String key, String v) { tags.put(key, new StringTag(v)); }

    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    public ListTag m_128437_(String key, int type) {
        if (tags.get(key) instanceof ListTag l && (l.isEmpty() || l.elementType() == type)) return l;
        return new ListTag();
    }

    public UUID m_128342_(String key) {
        // A missing key or a tag of the wrong type gives a NullPointerException or
        // ClassCastException here; the game throws IllegalArgumentException.
        int[] a = ((IntArrayTag) tags.get(key)).data;
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    public void m_128362_(String key, UUID id) {
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        tags.put(key, new IntArrayTag(new int[] { (int) (m >> 32), (int) m, (int) (l >> 32), (int) l }));
    }

    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
        return copy;
    }

    public byte getId() { return TAG_COMPOUND; }

    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeByte(e.getValue().getId());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(TAG_END);
    }

    public String toString() {
        StringBuilder b = new StringBuilder("{");
        tags.forEach((k, v) -> b.append(b.length() > 1 ? "," : "").append(k).append(':').append(v));
        return b.append('}').toString();
    }

    public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }

    public int hashCode() { return tags.hashCode(); }
}
