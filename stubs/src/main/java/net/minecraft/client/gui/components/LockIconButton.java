// Stand-in for net.minecraft.client.gui.components.LockIconButton: skeleton.
package net.minecraft.client.gui.components;


public class LockIconButton extends Button {
}
