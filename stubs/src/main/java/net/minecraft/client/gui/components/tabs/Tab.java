// Stand-in for Tab: one page of a tabbed screen, known by its title.
package net.minecraft.client.gui.components.tabs;

import net.minecraft.network.chat.Component;

public interface Tab {
    Component m_267600_();
}
