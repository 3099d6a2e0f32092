package net.mcreator.thestalker.tm;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * A client-side caption: lines of text fading in and out above the hotbar.
 *
 * <p>Captions hold for a time proportional to their length, the backlog is capped,
 * and the same caption is not repeated within a short gap.</p>
 */
@Mod.EventBusSubscriber(modid = "the_stalker", value = Dist.CLIENT)
public final class TmThought {
    /** Hold time of a short caption, in ticks. */
    private static final int MIN_TICKS = 34;
    /** Extra hold time per character, to a cap. */
    private static final float PER_CHAR = 1.9f;
    /** Cap so a long quote cannot squat on the screen indefinitely. */
    private static final int MAX_TICKS = 190;
    /** Fade-in and fade-out, in ticks. */
    private static final int FADE_IN = 5;
    /**
     * A caption fades out over its last 12 ticks of life.
     */
    private static final int FADE_OUT = 12;

    /** Rise above the bottom edge, clear of the hotbar. */
    private static final int ABOVE_HOTBAR = 100;

    /** Width of one vertical band inside the panel, in px (fewer rects, same shape). */
    private static final int STEP = 3;

    /** Notes waiting their turn behind the one on screen; the rest are dropped. */
    private static final int QUEUE_MAX = 3;
    private TmThought() {}

    /**
     * life is the caption's total time on screen, in client ticks.
     */
    private record Entry(Component text, int life) {
    }

    private static final Deque<Entry> QUEUE = new ArrayDeque<>();

    private static Entry current;
    /**
     * Ticks the current caption has been shown; compared against its life.
     */
    private static int age;

    /** Anti-spam: the same caption is not repeated within REPEAT_GAP milliseconds. */
    private static String lastText = "";
    private static long lastShown = 0L;
    private static final long REPEAT_GAP = 20000L;

    /**
     * Shows a line, and queues it if something is already on screen.
     * The same caption is not repeated for 20 seconds, and only a few notes stand
     * in line.
     */
    public static void show(Component text) {
        if (text == null) {
            return;
        }
        String plain = text.getString();
        if (plain.isEmpty()) {
            return;
        }
        long now = System.currentTimeMillis();
        // Only the most recent accepted text is compared. The gap uses wall-clock time, so it runs
        // even while the game is paused.
        if (plain.equals(lastText) && now - lastShown < REPEAT_GAP) {
            return;
        }
        // This is recorded before the queue check, so a copy of a waiting caption still restarts
        // the repeat timer.
        lastText = plain;
        lastShown = now;
        for (Entry queued : QUEUE) {
            if (plain.equals(queued.text().getString())) {
                return;
            }
        }

        // A 40-character line holds 34 + 76 = 110 ticks. From 82 characters on, the hold is capped
        // at 190.
        int life = Math.min(MAX_TICKS, MIN_TICKS + Math.round(plain.length() * PER_CHAR));
        Entry entry = new Entry(text, life);
        if (current == null) {
            current = entry;
            age = 0;
            return;
        }
        // The oldest waiting caption is dropped first; the newest always gets in.
        while (QUEUE.size() >= QUEUE_MAX) {
            QUEUE.pollFirst(); // do not let a backlog pile up
        }
        QUEUE.addLast(entry);
    }

    /**
     * A translation key when it has no spaces, literal text otherwise.
     */
    public static void show(String key) {
        // Any space at all makes the string literal text.
        show(key.indexOf(' ') < 0 ? Component.m_237115_(key) : Component.m_237113_(key));
    }

    /** Forgets every pending note, for example on leaving the world. */
    public static void clear() {
        QUEUE.clear();
        current = null;
        age = 0;
        lastText = "";
        lastShown = 0L;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) {
            // With no world or player, everything is forgotten, so nothing carries into the next
            // world.
            clear();
            return;
        }
        if (mc.m_91104_() || current == null) {
            // While paused, age is frozen and the caption holds its place.
            return; // paused, or nothing on screen
        }
        age++;
        if (age >= current.life()) {
            // pollFirst gives null on an empty queue, which ends the display.
            current = QUEUE.pollFirst();
            age = 0;
        }
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        if (TmSlidesClient.isRunning()) {
            return; // slides cover the screen - the caption waits
        }
        Minecraft mc = Minecraft.m_91087_();
        if (current == null || mc.f_91074_ == null || mc.f_91066_.f_92062_) {
            return;
        }
        float alpha = fade();
        // Below this alpha the caption is invisible, so nothing is drawn.
        if (alpha <= 0.02f) {
            return;
        }

        GuiGraphics gui = event.getGuiGraphics();
        int w = gui.m_280182_();
        int h = gui.m_280206_();
        int x = (w - mc.f_91062_.m_92852_(current.text())) / 2;
        int y = h - ABOVE_HOTBAR;
        band(gui, x, y, mc.f_91062_.m_92852_(current.text()), alpha);
        // White text with the fade alpha in the top byte.
        int color = ((int) (alpha * 255.0f) << 24) | 0x00FFFFFF;
        gui.m_280614_(mc.f_91062_, current.text(), x, y, color, true);
    }

    /**
     * The caption floats on a soft band that pales away from the text: strongest
     * right behind the line, fading to nothing at the edges, so there is no
     * visible rectangle against the sky.
     */
    private static void band(GuiGraphics gui, int x, int y,
                             int textWidth, float alpha) {
        // The band reaches 46 px past the text on each side and covers from y - 4 to y + 12.
        int pad = 46;
        int x0 = x - pad;
        int x1 = x + textWidth + pad;
        int top = y - 4;
        int bottom = y + 12;
        float middle = (x0 + x1) * 0.5f;
        float half = (x1 - x0) * 0.5f;
        for (int cx = x0; cx < x1; cx += STEP) {
            int end = Math.min(cx + STEP, x1);
            float t = Math.abs(cx + (end - cx) * 0.5f - middle) / half;
            // At half the distance to an edge, k = 0.875, which gives a shade of 131 at full
            // alpha.
            float k = 1.0f - t * t * t; // strongest at the centre, zero at the edges
            int shade = (int) (alpha * 150.0f * k);
            if (shade > 1) {
                gui.m_280509_(cx, top, end, bottom, shade << 24);
            }
        }
    }

    private static float fade() {
        if (age < FADE_IN) {
            // Fade-in starts at 0.2 on the first tick, so the caption is visible at once.
            return (age + 1) / (float) FADE_IN;
        }
        int left = current.life() - age;
        if (left < FADE_OUT) {
            // With 6 ticks left, alpha is 0.5.
            return Math.max(0.0f, left / (float) FADE_OUT);
        }
        return 1.0f;
    }
}
