// Stand-in for net.minecraft.client.gui.components.Renderable: skeleton.
package net.minecraft.client.gui.components;


public interface Renderable {
}
