// Stand-in for TextureManager: no textures are loaded, so releasing one does nothing.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    public void m_118513_(ResourceLocation texture) {}
}
