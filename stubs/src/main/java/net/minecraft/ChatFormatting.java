// Stand-in for Minecraft's ChatFormatting: text colours and styles (kept inert).
package net.minecraft;

public enum ChatFormatting {
    BOLD, RED, GRAY, WHITE, YELLOW, DARK_RED, ITALIC;
}
