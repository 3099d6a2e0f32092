// Stand-in for net.minecraft.client.gui.components.events.GuiEventListener: skeleton.
package net.minecraft.client.gui.components.events;


public interface GuiEventListener {
}
