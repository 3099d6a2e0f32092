// Stand-in for net.minecraft.client.gui.screens.MenuScreens: skeleton.
package net.minecraft.client.gui.screens;


public class MenuScreens {
}
