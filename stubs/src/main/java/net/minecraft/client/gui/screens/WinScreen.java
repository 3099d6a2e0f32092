// Stand-in for WinScreen: the end credits; the strip scrolls each tick and the screen closes at its end.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class WinScreen extends Screen {
    /** Length of the credits strip in pixels. */
    private static final int CREDITS_LENGTH = 1000;
    private final Runnable onFinished;
    private float f_169467_;
    private float f_96874_ = 0.5F;
    private int f_96873_;

    public WinScreen(boolean poem, Runnable onFinished) {
        super(Component.m_237119_());
        this.onFinished = onFinished;
    }

    protected void m_7856_() { f_96873_ = CREDITS_LENGTH; }

    public void m_86600_() {
        f_169467_ += f_96874_;
        if (f_169467_ > f_96873_ + f_96544_) m_7379_();
    }

    public void m_7379_() {
        onFinished.run();
        f_96541_.m_91152_(null);
    }

    public boolean m_7043_() { return false; }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
