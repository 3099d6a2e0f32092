// Stand-in for net.minecraft.client.gui.components.tabs.Tab: skeleton.
package net.minecraft.client.gui.components.tabs;


public interface Tab {
}
