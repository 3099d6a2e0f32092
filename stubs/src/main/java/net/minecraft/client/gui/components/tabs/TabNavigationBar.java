// Stand-in for TabNavigationBar: a row of tab buttons, one of them selected.
package net.minecraft.client.gui.components.tabs;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.TabButton;
import net.minecraft.network.chat.Component;

public class TabNavigationBar extends AbstractWidget {
    private final List<TabButton> buttons = new ArrayList<>();

    public TabNavigationBar(int width, Tab... tabs) {
        super(0, 0, width, 24, Component.m_237119_());
        int w = tabs.length == 0 ? 0 : Math.min(130, width / tabs.length);
        for (int i = 0; i < tabs.length; i++) {
            TabButton b = new TabButton(this, tabs[i], w, 24);
            b.m_252865_((width - w * tabs.length) / 2 + i * w);
            buttons.add(b);
        }
        if (tabs.length > 0) m_276089_(0, false);
    }

    public List<TabButton> m_6702_() { return buttons; }

    /**
     * Ignores playClickSound and only sets the selected flags; the game's bar also plays the click
     * and has its tab manager switch to the chosen tab.
     */
    public void m_276089_(int index, boolean playClickSound) {
        for (int i = 0; i < buttons.size(); i++) buttons.get(i).setSelected(i == index);
    }

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (TabButton b : buttons) if (b.m_6375_(mouseX, mouseY, button)) return true;
        return false;
    }

    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (TabButton b : buttons) b.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
