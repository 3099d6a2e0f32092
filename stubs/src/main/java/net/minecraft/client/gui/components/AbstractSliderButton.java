// Stand-in for AbstractSliderButton: a slider whose value 0..1 follows the mouse when clicked or dragged.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    private double f_93577_;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.f_93577_ = value;
    }

    public void m_5716_(double mouseX, double mouseY) { setValueFromMouse(mouseX); }

    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (!f_93623_ || !f_93624_) return false;
        setValueFromMouse(mouseX);
        return true;
    }

    private void setValueFromMouse(double mouseX) {
        // Clamps to 0..1 and stores the value, but unlike the game's slider it calls no applyValue
        // or updateMessage afterwards, so a subclass never hears of the change.
        f_93577_ = Math.max(0.0, Math.min(1.0, (mouseX - (m_252754_() + 4)) / (double) (m_5711_() - 8)));
    }

    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.m_91087_();
        if (mc != null)
            graphics.m_280653_(mc.f_91062_, m_6035_(), m_252754_() + m_5711_() / 2, m_252907_() + (m_93694_() - 8) / 2, 0xFFFFFF);
    }
}
