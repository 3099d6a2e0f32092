// Stand-in for net.minecraft.client.gui.components.toasts.ToastComponent: skeleton.
package net.minecraft.client.gui.components.toasts;


public class ToastComponent {
}
