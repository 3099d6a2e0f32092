// Stand-in for Minecraft's MutableComponent: a component with contents (styling is kept inert).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final ComponentContents contents;

    public MutableComponent(ComponentContents contents) { this.contents = contents; }

    public ComponentContents m_214077_() { return contents; }

    public String getString() { return contents.text(); }

    public MutableComponent m_6881_() { return new MutableComponent(contents); }

    /**
     * Ignores the formatting and returns this unchanged, unlike Minecraft, which adds it to the
     * style.
     */
    public MutableComponent m_130940_(ChatFormatting format) { return this; }

    public boolean equals(Object o) { return o instanceof MutableComponent m && contents.equals(m.contents); }

    public int hashCode() { return contents.hashCode(); }

    public String toString() { return getString(); }
}
