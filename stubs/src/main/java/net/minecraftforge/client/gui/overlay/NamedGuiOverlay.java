// Stand-in for net.minecraftforge.client.gui.overlay.NamedGuiOverlay: skeleton.
package net.minecraftforge.client.gui.overlay;


public class NamedGuiOverlay {
}
