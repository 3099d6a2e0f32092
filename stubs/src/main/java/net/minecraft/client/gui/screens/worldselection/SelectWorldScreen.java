// Stand-in for SelectWorldScreen: the world list with a Create New World button; Escape goes back.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class SelectWorldScreen extends Screen {
    private final Screen lastScreen;

    public SelectWorldScreen(Screen lastScreen) {
        super(Component.m_237115_("selectWorld.title"));
        this.lastScreen = lastScreen;
    }

    /**
     * Only Create New World is added; the game's screen also lists worlds and has Play, Edit,
     * Delete and Cancel buttons.
     */
    protected void m_7856_() {
        m_142416_(Button.m_253074_(Component.m_237115_("selectWorld.create"), b -> f_96541_.m_91152_(new CreateWorldScreen(this)))
                .m_252987_(f_96543_ / 2 - 100, f_96544_ - 52, 200, 20).m_253136_());
    }

    public void m_7379_() { f_96541_.m_91152_(lastScreen); }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
