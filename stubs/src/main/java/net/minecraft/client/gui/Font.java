// Stand-in for net.minecraft.client.gui.Font: skeleton.
package net.minecraft.client.gui;


public class Font {
}
