// Stand-in for net.minecraftforge.client.gui.overlay.VanillaGuiOverlay: skeleton.
package net.minecraftforge.client.gui.overlay;


public enum VanillaGuiOverlay {
    VIGNETTE, HOTBAR, PLAYER_HEALTH, FOOD_LEVEL, CHAT_PANEL;
}
