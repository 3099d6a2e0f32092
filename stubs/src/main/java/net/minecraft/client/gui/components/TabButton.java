// Stand-in for net.minecraft.client.gui.components.TabButton: skeleton.
package net.minecraft.client.gui.components;


public class TabButton extends AbstractWidget {
}
