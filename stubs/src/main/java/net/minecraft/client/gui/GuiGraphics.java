// Stand-in for net.minecraft.client.gui.GuiGraphics: skeleton.
package net.minecraft.client.gui;


public class GuiGraphics {
}
