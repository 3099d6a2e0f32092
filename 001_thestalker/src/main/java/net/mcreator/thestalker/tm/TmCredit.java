/*
 * Draws a credit line in the bottom-left corner of the title screen and turns it into a link.
 * onRender and onClick compute the same rectangle from the text width, the font line height and
 * the screen height. Both use inside for the hit test. Rendering brightens and underlines the text
 * on hover. A left click cancels the press and opens a confirmation screen, which opens URL only
 * on consent and returns to the same title screen either way.
 */
package net.mcreator.thestalker.tm;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ConfirmLinkScreen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Подпись в левом нижнем углу титульного экрана; клик открывает ссылку
 * после подтверждения.
 */
@Mod.EventBusSubscriber(modid = "the_stalker", value = Dist.CLIENT)
public final class TmCredit {

    /**
     * The width of this text sets the clickable area, so editing it resizes the hotspot.
     */
    private static final String TEXT = "by Northfield Games";
    private static final String URL = "https://northfield.example";

    private static final int LEFT = 6;
    private static final int BOTTOM = 6;

    /**
     * ARGB values with full alpha, so the text draws opaque.
     */
    private static final int COLOR = 0xFF6E6A5A;
    private static final int COLOR_HOVER = 0xFFD2CCB8;

    private TmCredit() {
    }

    @SubscribeEvent
    public static void onRender(ScreenEvent.Render.Post event) {
        if (!(event.getScreen() instanceof TitleScreen title)) return;

        Minecraft mc = Minecraft.m_91087_();
        int width = mc.f_91062_.m_92895_(TEXT);
        int height = mc.f_91062_.f_92710_;
        // E.g. a screen 240 high with a 9-pixel font puts the text at 240 - 6 - 9 = 225.
        int y = title.f_96544_ - BOTTOM - height;

        boolean hover = TmCredit.inside(event.getMouseX(), event.getMouseY(), LEFT, y, width, height);
        GuiGraphics graphics = event.getGuiGraphics();
        graphics.m_280056_(mc.f_91062_, TEXT, LEFT, y, hover ? COLOR_HOVER : COLOR, false);
        if (hover) {
            // A one-pixel underline along the bottom row of the text box.
            graphics.m_280509_(LEFT, y + height - 1, LEFT + width, y + height, COLOR_HOVER);
        }
    }

    @SubscribeEvent
    public static void onClick(ScreenEvent.MouseButtonPressed.Pre event) {
        if (!(event.getScreen() instanceof TitleScreen title)) return;
        // Only button 0, the left button, follows the link.
        if (event.getButton() != 0) return;

        Minecraft mc = Minecraft.m_91087_();
        int width = mc.f_91062_.m_92895_(TEXT);
        int height = mc.f_91062_.f_92710_;
        int y = title.f_96544_ - BOTTOM - height;

        if (!TmCredit.inside(event.getMouseX(), event.getMouseY(), LEFT, y, width, height)) return;
        // Cancelling keeps the title screen's own widgets from also handling this press.
        event.setCanceled(true);

        mc.m_91152_(new ConfirmLinkScreen(open -> {
            if (open) {
                Util.m_137581_().m_137646_(URL);
            }
            // Restores the saved title instance whether the player accepted or declined.
            mc.m_91152_(title);
        }, URL, true));
    }

    /**
     * Half-open bounds: with LEFT 6 and width 100, x from 6 up to but not including 106 counts.
     */
    private static boolean inside(double mouseX, double mouseY, int x, int y, int width, int height) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }
}
