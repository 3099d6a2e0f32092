// Stand-in for the game window: a fixed GUI-scaled size and no native window (handle 0).
package com.mojang.blaze3d.platform;

public class Window {
    private final int guiWidth;
    private final int guiHeight;

    public Window(int guiWidth, int guiHeight) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
    }

    public int m_85445_() { return guiWidth; }

    public int getGuiScaledWidth() { return m_85445_(); }

    public int m_85446_() { return guiHeight; }

    public int getGuiScaledHeight() { return m_85446_(); }

    /** The GLFW window handle: 0, as no display is open. */
    public long m_85439_() { return 0L; }
}
