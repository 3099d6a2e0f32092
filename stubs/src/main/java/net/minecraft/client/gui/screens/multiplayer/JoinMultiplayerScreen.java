// Stand-in for net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen: skeleton.
package net.minecraft.client.gui.screens.multiplayer;

import net.minecraft.client.gui.screens.Screen;

public class JoinMultiplayerScreen extends Screen {
}
