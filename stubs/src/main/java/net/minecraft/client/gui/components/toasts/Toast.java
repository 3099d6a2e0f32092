// Stand-in for net.minecraft.client.gui.components.toasts.Toast: skeleton.
package net.minecraft.client.gui.components.toasts;


public interface Toast {
    public enum Visibility {
        SHOW, HIDE;
    }
}
