/*
 * Full-screen note reader. It draws a paper texture chosen by day, then prose lines followed by
 * order lines in a darker or redder ink. The page scales to fit the window, and the text is
 * wrapped and placed in page units inside that same scale. Any key or mouse click closes it, and
 * it does not pause the game.
 */
package net.mcreator.thestalker.tm;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

public class TmNoteScreen extends Screen {

    private static final int PAPER_W = 256;
    private static final int PAPER_H = 320;

    private static final int MARGIN = 26;
    private static final float SCALE = 1.6f;

    private static ResourceLocation paper(int day) {
        // Day is clamped to 1..6, so out-of-range days reuse the nearest page texture.
        int at = Math.max(1, Math.min(6, day));
        return ResourceLocation.fromNamespaceAndPath("the_stalker", "textures/gui/note_page_" + at + ".png");
    }

    /**
     * Brightens the ink by 6 per channel for each day after the first, up to 30. Example: day 3,
     * order line: base 0x3A1414 plus 12 gives 0x462020.
     */
    private static int ink(int day, boolean order) {
        int lift = Math.max(0, Math.min(5, day - 1)) * 6;
        int base = order ? 0x3A1414 : 0x20201E;
        int r = Math.min(255, ((base >> 16) & 255) + lift);
        int g = Math.min(255, ((base >> 8) & 255) + lift);
        int b = Math.min(255, (base & 255) + lift);
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    private record Line(String text, boolean order) {}

    private final List<Line> lines = new ArrayList<>();
    private final int day;

    public TmNoteScreen(int day, String[] prose, String[] orders) {
        super(Component.m_237115_("gui.the_stalker.note.title"));
        this.day = day;
        for (String s : prose) lines.add(new Line(s, false));
        // A blank separator row appears only when there are orders.
        if (orders.length > 0) lines.add(new Line("", false));
        for (String s : orders) lines.add(new Line(s, true));
    }

    @Override
    public boolean m_7933_(int key, int scan, int mods) {
        m_7379_();
        return true;
    }

    @Override
    public boolean m_6375_(double x, double y, int button) {
        m_7379_();
        return true;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        g.m_280509_(0, 0, f_96543_, f_96544_, 0xA0000000);
        Minecraft mc = Minecraft.m_91087_();

        // Scale fits 86% of the window height, capped at 1.6. Example: height 480 gives 1.29.
        float fit = Math.min(f_96544_ * 0.86f / PAPER_H, SCALE);
        int w = Math.round(PAPER_W * fit);
        int h = Math.round(PAPER_H * fit);
        int x = (f_96543_ - w) / 2;
        int y = (f_96544_ - h) / 2;
        g.m_280411_(paper(day), x, y, w, h, 0f, 0f, PAPER_W, PAPER_H, PAPER_W, PAPER_H);

        // text is laid out in unscaled paper units, then scaled with the page
        int width = PAPER_W - 2 * MARGIN;
        int step = mc.f_91062_.f_92714_ + 2;

        // Counts wrapped rows first (a blank row counts as one) so the block can start a third of
        // the way into the spare height, never above the margin.
        int total = 0;
        for (Line row : lines) {
            total += row.text().isEmpty()
                    ? 1
                    : mc.f_91062_.m_92923_(Component.m_237113_(row.text()), width).size();
        }
        int free = Math.max(0, PAPER_H - total * step);
        int top = Math.max(MARGIN, free / 3);

        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(x + MARGIN * fit, y + top * fit, 0);
        g.m_280168_().m_85841_(fit, fit, 1f);

        int line = 0;
        for (Line row : lines) {
            if (row.text().isEmpty()) {
                line++;
                continue;
            }
            for (FormattedCharSequence part : mc.f_91062_.m_92923_(Component.m_237113_(row.text()), width)) {
                // Order lines are indented 6 page units.
                int ox = row.order() ? 6 : 0;
                g.m_280649_(mc.f_91062_, part, ox, line * step, ink(day, row.order()), false);
                line++;
            }
        }
        g.m_280168_().m_85849_();
    }
}
