// Stand-in for net.minecraft.client.gui.screens.worldselection.SelectWorldScreen: skeleton.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.gui.screens.Screen;

public class SelectWorldScreen extends Screen {
}
