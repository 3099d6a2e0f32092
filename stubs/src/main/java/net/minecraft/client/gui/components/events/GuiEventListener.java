// Stand-in for GuiEventListener: something on a screen that takes mouse and key input (default: ignores it).
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    default boolean m_6375_(double mouseX, double mouseY, int button) { return false; }

    default boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) { return false; }

    default boolean m_6348_(double mouseX, double mouseY, int button) { return false; }

    default boolean m_7933_(int key, int scanCode, int modifiers) { return false; }
}
