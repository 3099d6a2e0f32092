// Stand-in for PauseScreen: the in-game menu - back to game, stats, feedback, bug report, options, leave.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class PauseScreen extends Screen {
    public PauseScreen(boolean showPauseMenu) { super(Component.m_237113_("Game menu")); }

    protected void m_7856_() {
        int x = f_96543_ / 2 - 102, y = f_96544_ / 4 + 8;
        m_142416_(Button.m_253074_(Component.m_237115_("menu.returnToGame"), b -> f_96541_.m_91152_(null)).m_252987_(x, y, 204, 20).m_253136_());
        // Stats, feedback, bug report and the leave button below do nothing here, while the game
        // acts on each.
        String[] keys = {"gui.stats", "menu.sendFeedback", "menu.reportBugs"};
        for (int i = 0; i < keys.length; i++)
            m_142416_(Button.m_253074_(Component.m_237115_(keys[i]), b -> {}).m_252987_(x + i % 2 * 106, y + 24 + i / 2 * 24, 98, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237115_("menu.options"), b -> f_96541_.m_91152_(new OptionsScreen(this, f_96541_.f_91066_))).m_252987_(x, y + 72, 98, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237115_("menu.returnToMenu"), b -> {}).m_252987_(x, y + 96, 204, 20).m_253136_());
    }
}
