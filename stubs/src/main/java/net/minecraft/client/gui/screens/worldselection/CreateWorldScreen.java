// Stand-in for net.minecraft.client.gui.screens.worldselection.CreateWorldScreen: skeleton.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.gui.screens.Screen;

public class CreateWorldScreen extends Screen {
}
