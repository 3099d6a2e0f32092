// Stand-in for Forge's VanillaGuiOverlay: the game's own HUD overlays, each with one NamedGuiOverlay.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    VIGNETTE, HOTBAR, PLAYER_HEALTH, FOOD_LEVEL, CHAT_PANEL;

    private final NamedGuiOverlay type = new NamedGuiOverlay(ResourceLocation.fromNamespaceAndPath("minecraft", name().toLowerCase()));

    public NamedGuiOverlay type() { return type; }
}
