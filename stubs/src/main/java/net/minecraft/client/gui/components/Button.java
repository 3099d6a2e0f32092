// Stand-in for net.minecraft.client.gui.components.Button: skeleton.
package net.minecraft.client.gui.components;


public class Button extends AbstractButton {
    public interface OnPress {
    }
    public static class Builder {
    }
}
