// Stand-in for VideoSettingsScreen: a few video option buttons and Done, in the lower half as the game lays them out.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Options;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class VideoSettingsScreen extends Screen {
    private final Screen lastScreen;

    public VideoSettingsScreen(Screen lastScreen, Options options) {
        super(Component.m_237115_("options.videoTitle"));
        this.lastScreen = lastScreen;
    }

    protected void m_7856_() {
        String[] keys = {"options.graphics", "options.renderDistance", "options.framerateLimit", "options.guiScale"};
        // These buttons do nothing when pressed, while the game's list lets each one change its
        // setting.
        for (int i = 0; i < keys.length; i++)
            m_142416_(Button.m_253074_(Component.m_237115_(keys[i]), b -> {}).m_252987_(f_96543_ / 2 - 155 + i % 2 * 160, 32 + i / 2 * 24, 150, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237115_("gui.done"), b -> m_7379_()).m_252987_(f_96543_ / 2 - 100, f_96544_ - 27, 200, 20).m_253136_());
    }

    public void m_7379_() { f_96541_.m_91152_(lastScreen); }
}
