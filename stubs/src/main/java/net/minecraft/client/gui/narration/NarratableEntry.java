// Stand-in for NarratableEntry: marks an element the narrator can read.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
