// Stand-in for Forge's NamedGuiOverlay: a HUD overlay known by its id.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public class NamedGuiOverlay {
    private final ResourceLocation id;

    public NamedGuiOverlay(ResourceLocation id) { this.id = id; }

    public ResourceLocation id() { return id; }
}
