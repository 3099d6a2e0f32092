// Stand-in for net.minecraft.client.gui.screens.Screen: skeleton.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;

public abstract class Screen implements Renderable,GuiEventListener {
}
