// Stand-in for net.minecraft.client.gui.narration.NarratableEntry: skeleton.
package net.minecraft.client.gui.narration;


public interface NarratableEntry {
}
