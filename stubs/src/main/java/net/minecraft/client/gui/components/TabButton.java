// Stand-in for TabButton: the button of one tab in a TabNavigationBar; a click selects its tab.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.tabs.Tab;
import net.minecraft.client.gui.components.tabs.TabNavigationBar;

public class TabButton extends AbstractWidget {
    private final TabNavigationBar bar;
    private final Tab tab;
    private boolean selected;

    public TabButton(TabNavigationBar bar, Tab tab, int width, int height) {
        super(0, 0, width, height, tab.m_267600_());
        this.bar = bar;
        this.tab = tab;
    }

    public Tab m_274356_() { return tab; }

    public boolean m_274319_() { return selected; }

    public void setSelected(boolean selected) { this.selected = selected; }

    public void m_5716_(double mouseX, double mouseY) { bar.m_276089_(bar.m_6702_().indexOf(this), true); }

    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Draws only the centred title, and nothing when there is no Minecraft instance; the
        // game's tab button also draws its tab background.
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.m_91087_();
        if (mc != null)
            graphics.m_280653_(mc.f_91062_, m_6035_(), m_252754_() + m_5711_() / 2, m_252907_() + (m_93694_() - 8) / 2, 0xFFFFFF);
    }
}
