// Stand-in for net.minecraft.client.renderer.texture.TextureManager: skeleton.
package net.minecraft.client.renderer.texture;


public class TextureManager {
}
