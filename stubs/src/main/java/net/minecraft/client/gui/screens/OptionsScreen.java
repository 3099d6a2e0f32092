// Stand-in for OptionsScreen: the options menu - a field of view slider, a few buttons and Done.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.Options;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class OptionsScreen extends Screen {
    private final Screen lastScreen;
    private final Options options;

    public OptionsScreen(Screen lastScreen, Options options) {
        super(Component.m_237115_("options.title"));
        this.lastScreen = lastScreen;
        this.options = options;
    }

    protected void m_7856_() {
        int x = f_96543_ / 2 - 155, y = f_96544_ / 6;
        // A bare slider starting at 0.5 that is not linked to the field of view option, unlike the
        // game's, which reads and writes it.
        m_142416_(new AbstractSliderButton(x, y, 150, 20, Component.m_237113_("Field of view"), 0.5) {});
        m_142416_(Button.m_253074_(Component.m_237115_("options.online"), b -> {}).m_252987_(x + 160, y, 150, 20).m_253136_());
        // These buttons do nothing when pressed; in the game each opens its own settings screen.
        String[] keys = {"options.sounds", "options.video", "options.controls", "options.language"};
        for (int i = 0; i < keys.length; i++)
            m_142416_(Button.m_253074_(Component.m_237115_(keys[i]), b -> {}).m_252987_(x + i % 2 * 160, y + 48 + i / 2 * 24, 150, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237115_("gui.done"), b -> m_7379_()).m_252987_(f_96543_ / 2 - 100, f_96544_ / 6 + 168, 200, 20).m_253136_());
    }

    public void m_7379_() { f_96541_.m_91152_(lastScreen); }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
