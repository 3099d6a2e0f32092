// Stand-in for Overlay: something drawn over the whole game, such as the loading overlay.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;

public abstract class Overlay implements Renderable {
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}
}
