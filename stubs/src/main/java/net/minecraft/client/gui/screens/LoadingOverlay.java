// Stand-in for net.minecraft.client.gui.screens.LoadingOverlay: skeleton.
package net.minecraft.client.gui.screens;


public class LoadingOverlay {
}
