// Stand-in for Minecraft's NumericTag: a tag holding one number.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    public abstract Number number();

    public long m_7046_() { return number().longValue(); }

    public Tag m_6426_() { return this; }

    /**
     * Gives the bare number, such as 5, unlike Minecraft, which gives SNBT with a type suffix,
     * such as 5s.
     */
    public String toString() { return String.valueOf(number()); }

    public boolean equals(Object o) { return o != null && o.getClass() == getClass() && ((NumericTag) o).number().equals(number()); }

    public int hashCode() { return number().hashCode(); }
}
