// Stand-in for net.minecraft.client.gui.components.tabs.TabNavigationBar: skeleton.
package net.minecraft.client.gui.components.tabs;

import net.minecraft.client.gui.components.AbstractWidget;

public class TabNavigationBar extends AbstractWidget {
}
