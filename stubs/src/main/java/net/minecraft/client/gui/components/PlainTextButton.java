// Stand-in for PlainTextButton: a button drawn as bare text in its own font.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class PlainTextButton extends Button {
    private final Font font;

    public PlainTextButton(int x, int y, int width, int height, Component message, OnPress onPress, Font font) {
        super(x, y, width, height, message, onPress, f_252438_);
        this.font = font;
    }

    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Draws the text plain even when hovered, where the game's version underlines it.
        graphics.m_280614_(font, m_6035_(), m_252754_(), m_252907_(), 0xFFFFFF, false);
    }
}
