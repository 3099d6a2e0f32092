// Stand-in for net.minecraft.client.gui.components.Tooltip: skeleton.
package net.minecraft.client.gui.components;


public class Tooltip {
}
