// Stand-in for AbstractSelectionList: a list widget; only its background flags are kept.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractSelectionList<E> extends AbstractWidget {
    private boolean renderBackground = true;
    private boolean renderTopAndBottom = true;

    public AbstractSelectionList(int x, int y, int width, int height) {
        super(x, y, width, height, Component.m_237119_());
    }

    public void m_93488_(boolean renderBackground) { this.renderBackground = renderBackground; }

    public void m_93496_(boolean renderTopAndBottom) { this.renderTopAndBottom = renderTopAndBottom; }

    /**
     * Unlike Minecraft, the list renders nothing; the two background flags are stored but never
     * read.
     */
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}
}
