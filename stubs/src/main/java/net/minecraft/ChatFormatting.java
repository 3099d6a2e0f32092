// Stand-in for net.minecraft.ChatFormatting: skeleton.
package net.minecraft;


public enum ChatFormatting {
    BOLD, RED, GRAY, WHITE, YELLOW, DARK_RED, ITALIC;
}
