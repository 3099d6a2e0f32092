// Stand-in for net.minecraft.client.gui.screens.TitleScreen: skeleton.
package net.minecraft.client.gui.screens;


public class TitleScreen extends Screen {
}
