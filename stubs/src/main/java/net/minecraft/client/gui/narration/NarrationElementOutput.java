// Stand-in for net.minecraft.client.gui.narration.NarrationElementOutput: skeleton.
package net.minecraft.client.gui.narration;


public interface NarrationElementOutput {
}
