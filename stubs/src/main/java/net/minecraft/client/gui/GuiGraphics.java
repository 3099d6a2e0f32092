// Stand-in for GuiGraphics: draws nothing, but keeps every text it is asked to draw (in `drawn`).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();
    /** Every fill ("fill #AARRGGBB") and texture ("blit ns:path") it is asked to paint. */
    public final List<String> painted = new ArrayList<>();
    private final int width;
    private final int height;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Returns x plus the text's width even when a shadow is asked for, where Minecraft adds one
     * pixel for the shadow; empty text is not recorded.
     */
    private int text(Font font, String text, int x) {
        if (!text.isEmpty()) drawn.add(text);
        return x + font.m_92895_(text);
    }

    public int m_280182_() { return width; }

    public int m_280206_() { return height; }

    public PoseStack m_280168_() { return pose; }

    public PoseStack pose() { return m_280168_(); }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) { painted.add(String.format("fill #%08X", color)); }

    /**
     * Gradients, like the colour tint and items below, paint nothing and are not recorded in
     * painted.
     */
    public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {}

    public void m_280246_(float r, float g, float b, float a) {}

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int w, int h, int texW, int texH) { painted.add("blit " + texture); }

    public void m_280411_(ResourceLocation texture, int x, int y, int w, int h, float u, float v, int uw, int vh, int texW, int texH) { painted.add("blit " + texture); }

    public void m_280480_(ItemStack stack, int x, int y) {}

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) { return text(font, text, x); }

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) { return m_280056_(font, text, x, y, color, shadow); }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) { return text(font, text.getString(), x); }

    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) { return text(font, text.text(), x); }

    public void m_280137_(Font font, String text, int x, int y, int color) { text(font, text, x); }

    public void drawCenteredString(Font font, String text, int x, int y, int color) { m_280137_(font, text, x, y, color); }

    public void m_280653_(Font font, Component text, int x, int y, int color) { text(font, text.getString(), x); }

    public void m_280364_(Font font, FormattedCharSequence text, int x, int y, int color) { text(font, text.text(), x); }
}
