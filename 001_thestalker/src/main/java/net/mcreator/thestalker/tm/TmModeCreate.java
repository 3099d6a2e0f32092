package net.mcreator.thestalker.tm;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Экран создания мира — рычаг: быстрый режим или долгий. Добавляем
 * свою кнопку через {@link ScreenEvent.Init.Post}. Выбор ждёт, пока
 * сервер не спросит режим, и тогда уезжает на сервер пакетом.
 */
@Mod.EventBusSubscriber(modid = "the_stalker", value = Dist.CLIENT)
public final class TmModeCreate {

    /**
     * Holder for static state only; never instantiated.
     */
    private TmModeCreate() {}

    /** По умолчанию — долгий режим. */
    private static TmMode chosen = TmMode.LONG;
    /** Выбор, который ждёт отправки на сервер. */
    private static TmMode pending;

    /** Достать и сбросить ожидающий выбор. */
    public static TmMode take() {
        // Returns the waiting choice once and clears it. A second call gets null until the next
        // Init or lever click sets it again, and null makes the client open the selection screen
        // instead.
        TmMode value = pending;
        pending = null;
        return value;
    }

    /**
     * Runs after every screen init. Only the create-world screen gets past the name check, and
     * each pass re-arms pending with the current choice.
     */
    @SubscribeEvent
    public static void onInit(ScreenEvent.Init.Post event) {
        Screen screen = event.getScreen();
        // Back at the world list or the title, the world was not created: its choice is dropped.
        if (screen instanceof SelectWorldScreen || screen instanceof TitleScreen) pending = null;
        // Экран создания мира ловим по имени класса.
        if (!"CreateWorldScreen".equals(screen.getClass().getSimpleName())) return;

        // Один рычаг внизу слева: вид кнопки сам показывает, что включено.
        event.addListener(new Lever(10, screen.f_96544_ - 46));

        // На каждом Init ставим текущий выбор в ожидание: даже если игрок рычаг
        // не трогал, отправится то, что он видит.
        pending = chosen;
    }

    /** Рычаг в две позиции: слева быстрый режим, справа долгий. */
    private static final class Lever extends AbstractWidget {
        /**
         * Height fits three rows: the title at y, the track from y+12 to y+25, and the status line
         * at y+HEIGHT-9 = y+27.
         */
        private static final int WIDTH = 150;
        private static final int HEIGHT = 36;

        private static final int TRACK_W = 52;
        private static final int TRACK_H = 13;
        private static final int KNOB_W = 7;
        /**
         * Slide time in ms. moved starts SLIDE in the past, so the first frame already has moveT =
         * 1 and the knob rests without animating.
         */
        private static final long SLIDE = 140L;

        private static final int BONE = 0xFFC6BEAA;
        private static final int BONE_DIM = 0xFF6E6A5E;
        private static final int BONE_HOT = 0xFFF2ECDC;
        private static final int BLACK = 0xE0090909;

        /** Момент щелчка — по нему доезжает плавно, а не прыгает. */
        private long moved = System.currentTimeMillis() - SLIDE;

        private Lever(int x, int y) {
            super(x, y, WIDTH, HEIGHT, Component.m_237115_("gui.the_stalker.tm.mode.title"));
        }

        /**
         * Toggles between the two modes, arms pending and restarts the slide. Any click counts;
         * there are no separate hit zones for each side.
         */
        @Override
        public void m_5716_(double mouseX, double mouseY) {
            // Щелчок переключает режим, а вид ему следует сам: плашка едет в позицию
            // того, что теперь включено.
            chosen = chosen == TmMode.FAST ? TmMode.LONG : TmMode.FAST;
            // Without this, a mode picked after Init would not be what take() hands to the server.
            pending = chosen;
            moved = System.currentTimeMillis();
            // Короткий щелчок кнопки; высота тона зависит от режима.
            Minecraft.m_91087_().m_91106_()
                    .m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_12088_,
                            chosen.isFast() ? 1.1F : 0.9F));
        }

        @Override
        protected void m_87963_(GuiGraphics gui, int mouseX, int mouseY, float partial) {
            Minecraft mc = Minecraft.m_91087_();
            boolean hot = m_198029_();
            int x = m_252754_();
            int y = m_252907_();

            // Подпись — сверху.
            gui.m_280614_(mc.f_91062_, Component.m_237115_("gui.the_stalker.tm.mode.title"), x, y, hot ? BONE : BONE_DIM, false);

            // 12 px down leaves room for the title row drawn at y.
            int trackY = y + 12;
            // Корпус рычага — чёрная дорожка с рамкой.
            gui.m_280509_(x, trackY, x + TRACK_W, trackY + TRACK_H, BLACK);
            int edge = hot ? BONE_HOT : BONE_DIM;
            gui.m_280509_(x, trackY, x + TRACK_W, trackY + 1, edge);
            gui.m_280509_(x, trackY + TRACK_H - 1, x + TRACK_W, trackY + TRACK_H, edge);
            gui.m_280509_(x, trackY, x + 1, trackY + TRACK_H, edge);
            gui.m_280509_(x + TRACK_W - 1, trackY, x + TRACK_W, trackY + TRACK_H, edge);

            // Колея, по которой ездит плашка, с упорами по краям.
            int groove = trackY + TRACK_H / 2;
            gui.m_280509_(x + 3, groove, x + TRACK_W - 3, groove + 1, BONE_DIM); // волосок колеи
            gui.m_280509_(x + 3, trackY + 3, x + 4, trackY + TRACK_H - 3, BONE_DIM); // упор слева
            gui.m_280509_(x + TRACK_W - 4, trackY + 3, x + TRACK_W - 3, trackY + TRACK_H - 3, BONE_DIM); // упор справа

            // Плашка доезжает плавно за SLIDE мс после щелчка.
            float moveT = Math.min(1f, (System.currentTimeMillis() - moved) / (float) SLIDE);
            // Target is 0 (left) for FAST and 1 (right) for LONG. Because each click flips between
            // exactly two positions, the start is always the opposite end. Example: 70 ms after
            // switching to LONG, moveT = 0.5, wasAt = 0, slid = 0.5.
            float target = chosen.isFast() ? 0f : 1f;
            float wasAt = 1f - target;
            float slid = wasAt + (target - wasAt) * moveT;

            // 52 - 7 - 4 = 41, so knobX runs from x+2 to x+43 and the knob's right edge stops at
            // x+50, inside the 1 px frame at x+51.
            int travel = TRACK_W - KNOB_W - 4;
            int knobX = x + 2 + Math.round(slid * travel);
            int knobTop = trackY + 2;
            int knobBottom = trackY + TRACK_H - 2;
            int body = hot ? BONE_HOT : BONE;
            gui.m_280509_(knobX, knobTop, knobX + KNOB_W, knobBottom, body);
            gui.m_280509_(knobX, knobTop, knobX + KNOB_W, knobTop + 1, BONE_HOT); // кромка
            gui.m_280509_(knobX, knobBottom - 1, knobX + KNOB_W, knobBottom, BONE_DIM); // тень
            gui.m_280509_(knobX + KNOB_W / 2, knobTop + 2, knobX + KNOB_W / 2 + 1, knobBottom - 2, BLACK); // риска-хват

            // Режимы справа от дорожки, чтобы и без подписи было ясно, какое положение куда.
            int labelY = trackY + 2;
            // The left label lights up for FAST and the right one for LONG, matching the knob's
            // end positions.
            gui.m_280056_(mc.f_91062_, "40м", x + TRACK_W + 6, labelY,
                    chosen.isFast() ? BONE_HOT : BONE_DIM, false);
            gui.m_280056_(mc.f_91062_, "2:30", x + TRACK_W + 34, labelY,
                    chosen.isFast() ? BONE_DIM : BONE_HOT, false);

            // Что сейчас включено, — одна строка под рычагом.
            gui.m_280614_(mc.f_91062_, Component.m_237115_(
                            chosen.isFast() ? "gui.the_stalker.tm.mode.fast" : "gui.the_stalker.tm.mode.long"),
                    x, y + HEIGHT - 9, hot ? BONE : BONE_DIM, false);
        }

        @Override
        protected void m_168797_(NarrationElementOutput out) {
            // Narrates only the title, not which mode is on.
            out.m_169146_(NarratedElementType.TITLE, m_6035_());
        }
    }
}
