package net.mcreator.thestalker.tm;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Клиентский экран выбора режима прохождения.
 * Кнопки шлют серверу {@link TmModePacket}.
 *
 * <p>Закрыть его нельзя: {@link #m_6913_()} = false, Escape мимо. Кнопка всегда
 * выбирает что-то, поэтому ловушки здесь нет.
 */
public class TmModeScreen extends Screen {

    /**
     * GAP is BUTTON_H 26 plus a 20 px gap. The hint drawn at top+BUTTON_H+5 sits in that gap,
     * above the second button.
     */
    private static final int BUTTON_W = 260;
    private static final int BUTTON_H = 26;
    private static final int GAP = 46;

    public TmModeScreen() {
        super(Component.m_237115_("gui.the_stalker.mode.title"));
    }

    /** Открыть экран выбора, если игрок уже есть. */
    public static void open() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return; // игрока ещё нет — открывать некому
        mc.m_91152_(new TmModeScreen());
    }

    @Override
    protected void m_7856_() {
        // Same centre and top as in render. If one changes without the other, the hints drift away
        // from their buttons.
        int centre = this.f_96543_ / 2;
        int top = this.f_96544_ / 2 - 20;
        // Быстрый режим — первой кнопкой.
        m_142416_(Button.m_253074_(Component.m_237115_("gui.the_stalker.mode.fast"),
                b -> choose(TmMode.FAST)).m_252987_(centre - BUTTON_W / 2, top, BUTTON_W, BUTTON_H).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237115_("gui.the_stalker.mode.long"),
                b -> choose(TmMode.LONG)).m_252987_(centre - BUTTON_W / 2, top + GAP, BUTTON_W, BUTTON_H).m_253136_());
    }

    private void choose(TmMode mode) {
        // The ordinal goes over the wire, so reordering the TmMode constants changes what a given
        // number means on the server.
        TmNet.CHANNEL.sendToServer(new TmModePacket(mode.ordinal()));
        // после выбора экран закрывается
        this.f_96541_.m_91152_(null);
    }

    /** Escape не закрывает: режим должен быть выбран. */
    @Override
    public boolean m_6913_() {
        return false;
    }

    /** Ставит игру на паузу, пока режим не выбран. */
    @Override
    public boolean m_7043_() {
        return true;
    }

    @Override
    public void m_88315_(GuiGraphics gui, int mouseX, int mouseY, float partial) {
        // The backdrop is drawn before super so the buttons appear on top of it.
        gui.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xF00A0A0B);
        super.m_88315_(gui, mouseX, mouseY, partial);
        Minecraft mc = Minecraft.m_91087_();
        int centre = this.f_96543_ / 2;
        int top = this.f_96544_ / 2 - 20;
        gui.m_280653_(mc.f_91062_, Component.m_237115_("gui.the_stalker.mode.title"), centre, top - 54, 0xFFD9D0B4);
        gui.m_280653_(mc.f_91062_, Component.m_237115_("gui.the_stalker.mode.subtitle"), centre, top - 38, 0xFF8E8874);
        // под каждой кнопкой — что именно за ней стоит
        gui.m_280653_(mc.f_91062_, Component.m_237115_("gui.the_stalker.mode.fast.hint"), centre, top + BUTTON_H + 5, 0xFF6E6A5A);
        gui.m_280653_(mc.f_91062_, Component.m_237115_("gui.the_stalker.mode.long.hint"), centre, top + GAP + BUTTON_H + 5, 0xFF6E6A5A);
        // The footer at top+106 sits below the second hint at top+77.
        gui.m_280653_(mc.f_91062_, Component.m_237115_("gui.the_stalker.mode.footer"), centre, top + GAP + BUTTON_H + 34, 0xFF55524A);
    }
}
