// Stand-in for net.minecraft.client.gui.narration.NarratedElementType: skeleton.
package net.minecraft.client.gui.narration;


public enum NarratedElementType {
    TITLE, POSITION, HINT, USAGE;
}
