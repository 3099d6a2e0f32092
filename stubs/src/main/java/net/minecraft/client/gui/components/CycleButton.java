// Stand-in for net.minecraft.client.gui.components.CycleButton: skeleton.
package net.minecraft.client.gui.components;


public class CycleButton<T> extends AbstractButton {
}
