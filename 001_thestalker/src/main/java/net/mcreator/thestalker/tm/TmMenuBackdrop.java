package net.mcreator.thestalker.tm;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/**
 * Фон главного меню: картинка медленно приближается ступенями, изредка
 * "рвётся" полосами со сдвигом, а в углу иногда проступают глаза.
 */
public final class TmMenuBackdrop {
    private TmMenuBackdrop() {}

    // Дыхание: картинка приближается ступенями.
    private static final float BASE = 1.040F;
    private static final float STEP = 0.055F;
    private static final int STEPS = 8;

    // Редкий разрыв изображения: полосу вырезаем и сдвигаем как блок.
    private static final long TEAR_EVERY = 17_000L; // мс между разрывами
    private static final long TEAR_LENGTH = 180L;
    /**
     * The step advances every second tear, so every 34 s. Nine steps make a 306 s cycle, after
     * which the zoom drops back to BASE.
     */
    private static final int STEP_PER_TEARS = 2;

    // Глаза из мрака: редко, тусклые.
    private static final long EYES_EVERY = 300_000L;
    private static final long EYES_LENGTH = 2600L;
    private static final long EYES_FADE = 500L;
    private static final int EYES_SHY = 90; // курсор ближе — прячутся

    private static final ResourceLocation EYES =
            ResourceLocation.fromNamespaceAndPath("the_stalker", "textures/gui/eyes.png");
    private static final int EYES_W = 256;
    private static final int EYES_H = 96;
    private static final int EYE_W = 128;
    private static final int EYE_H = 48;

    // Переключение между двумя текстурами меню: на миг показываем другую.
    private static final long SWAP_EVERY = 61_000L;
    private static final long SWAP_LENGTH = 90L;

    /**
     * Zero means the menu has not been timed yet. draw() takes the first frame's time in that
     * case.
     */
    private static long opened = 0L;

    /**
     * Restarts zoom, tears and eyes from their beginnings.
     */
    public static void reset() { opened = System.currentTimeMillis(); }

    /**
     * Рисуем фон сами: текстуру чуть больше экрана, по центру.
     *
     * @param other запасная текстура, в которую перескакиваем на миг; null — запасной нет
     */
    public static void draw(GuiGraphics gui, ResourceLocation main,
                            ResourceLocation other, int texW, int texH, int w, int h,
                            int mouseX, int mouseY) {
        long now = System.currentTimeMillis();
        if (opened == 0L) opened = now;
        long since = now - opened;

        long tears = since / TEAR_EVERY; // сколько разрывов уже было
        // Example: since = 100_000 gives tears = 5, step = 2 and zoom = 1.150.
        int step = (int) ((tears / STEP_PER_TEARS) % (STEPS + 1));
        float zoom = BASE + STEP * step;

        int drawW = Math.round(w * zoom);
        int drawH = Math.round(h * zoom);
        // The offset is negative, so the overflow is split evenly. Example: w = 1000, zoom 1.150
        // gives drawW = 1150 and x = -75.
        int x = (w - drawW) / 2;
        int y = (h - drawH) / 2;

        // на миг перескакиваем на запасную.
        boolean swapping = other != null && (now % SWAP_EVERY) < SWAP_LENGTH;
        ResourceLocation texture = swapping ? other : main;

        gui.m_280411_(texture, x, y, drawW, drawH, 0.0F, 0.0F, texW, texH, texW, texH);

        // в такой момент рвём картинку.
        if (since % TEAR_EVERY < TEAR_LENGTH) {
            tear(gui, texture, x, y, drawW, drawH, texW, texH, since);
        }

        // Drawn last so the eyes sit on top of the picture and the tear bands.
        eyes(gui, w, h, since, mouseX, mouseY);
    }

    /**
     * Тусклые глаза в углу экрана. Если курсор рядом с ними, не рисуем.
     */
    private static void eyes(GuiGraphics gui, int w, int h, long since,
                             int mouseX, int mouseY) {
        long into = since % EYES_EVERY;
        // Visible for the first 2600 ms of every 300 s window, starting right at opening.
        if (into >= EYES_LENGTH) return;

        // место берём из номера появления и времени открытия меню.
        long n = (opened + (since / EYES_EVERY) * 7919L) * 2654435761L;
        n ^= (n >>> 29);
        boolean bottomLeft = (n & 1L) == 0L;
        // разброс внутри угла.
        float wander = (float) Math.floorMod(n >> 3, 1000L) / 1000.0F;
        float drift = (float) Math.floorMod(n >> 17, 1000L) / 1000.0F;

        int x;
        int y;
        if (bottomLeft) {
            // левый НИЖНИЙ: 5..18 % слева, 74..88 % сверху
            x = Math.round(w * (0.05F + wander * 0.13F));
            y = Math.round(h * (0.74F + drift * 0.14F));
        } else {
            // правый верхний: правый край на 94.5..98.5 % ширины, 3.5..8.5 % сверху
            x = Math.round(w * (0.985F - wander * 0.040F)) - EYE_W;
            y = Math.round(h * (0.035F + drift * 0.050F));
        }

        // Стыд: курсор над глазами -> прячемся (ближе 90 пикселей).
        int dx = mouseX - (x + EYE_W / 2);
        int dy = mouseY - (y + EYE_H / 2);
        if (dx * dx + dy * dy < EYES_SHY * EYES_SHY) return;

        // Fades in over the first 500 ms and out over the last 500 ms. Example: into = 250 gives
        // alpha 0.5, and into = 1300 gives 1.0.
        float alpha = Math.min(1.0F, Math.min(into, EYES_LENGTH - into) / (float) EYES_FADE);
        if (alpha <= 0.02F) return;

        com.mojang.blaze3d.systems.RenderSystem.enableBlend();
        gui.m_280246_(0.85F, 0.78F, 0.55F, alpha);
        gui.m_280411_(EYES, x, y, EYE_W, EYE_H, 0.0F, 0.0F, EYES_W, EYES_H, EYES_W, EYES_H);
        // Colour is restored so later draws are not tinted.
        gui.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
        com.mojang.blaze3d.systems.RenderSystem.disableBlend();
    }

    private static void tear(GuiGraphics gui, ResourceLocation texture, int x, int y,
                             int drawW, int drawH, int texW, int texH, long since) {
        // The parameter here is time since opening. The seed stays fixed for a whole 180 ms tear,
        // so the bands do not jump between frames.
        long seed = since / TEAR_EVERY;
        for (int i = 0; i < 5; i++) {
            long n = seed * 2654435761L + i * 40503L;
            // bandY falls in 0..drawH-25. Math.max keeps the modulus at least 1 when drawH <= 24.
            int bandY = Math.floorMod(n, Math.max(1, drawH - 24));
            // Band height is 6..27 px.
            int bandH = 6 + Math.floorMod(n >> 8, 22);
            int shift = Math.floorMod(n >> 16, 41) - 20; // -20..20 на экране
            // A zero shift would just redraw the same pixels.
            if (shift == 0) continue;

            // переводим полосу с экрана в кусок ТЕКСТУРЫ (поэтому u/v)
            float v = (float) texH * bandY / drawH;
            int vh = Math.max(1, Math.round((float) texH * bandH / drawH));
            gui.m_280411_(texture, x + shift, y + bandY, drawW, bandH, 0.0F, v, texW, vh, texW, texH);
        }
    }
}
