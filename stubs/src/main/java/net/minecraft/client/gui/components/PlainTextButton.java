// Stand-in for net.minecraft.client.gui.components.PlainTextButton: skeleton.
package net.minecraft.client.gui.components;


public class PlainTextButton extends Button {
}
