// Stand-in for net.minecraft.client.gui.screens.OptionsScreen: skeleton.
package net.minecraft.client.gui.screens;


public class OptionsScreen extends Screen {
}
