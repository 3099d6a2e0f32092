// Stand-in for net.minecraft.client.gui.screens.ConfirmScreen: skeleton.
package net.minecraft.client.gui.screens;


public class ConfirmScreen extends Screen {
}
