// Stand-in for net.minecraft.client.gui.screens.WinScreen: skeleton.
package net.minecraft.client.gui.screens;


public class WinScreen extends Screen {
}
