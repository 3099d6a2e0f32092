// Stand-in for Toast: a pop-up card at the top right, looked up by class and token.
package net.minecraft.client.gui.components.toasts;

public interface Toast {
    Object f_94894_ = new Object();

    default Object getToken() { return f_94894_; }

    public enum Visibility {
        SHOW, HIDE;
    }
}
