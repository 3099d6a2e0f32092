// Stand-in for net.minecraft.client.gui.screens.ConfirmLinkScreen: skeleton.
package net.minecraft.client.gui.screens;


public class ConfirmLinkScreen extends ConfirmScreen {
}
