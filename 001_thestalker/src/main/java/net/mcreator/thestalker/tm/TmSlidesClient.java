package net.mcreator.thestalker.tm;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.mcreator.thestalker.TheStalkerMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.Input;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-only player of a cutscene {@link TmSlides.Show}: the screen is filled
 * black, the frames fade in and out one after another under a vignette, and
 * each frame's caption is drawn from its localization key. While a show runs
 * the view is locked, movement input is cleared and no screen may open. In the
 * good ending the desk frame zooms in toward its focus point at its end.
 */
@Mod.EventBusSubscriber(modid = "the_stalker", value = Dist.CLIENT)
public final class TmSlidesClient {

    /**
     * Holds only static state and event handlers and is never instantiated.
     */
    private TmSlidesClient() {}

    // Source resolution the slides were drawn at.
    private static final int FRAME_W = 1920;
    private static final int FRAME_H = 1080;
    /** Frame (index) of the good ending that zooms in at its end. */
    private static final int DESK_FRAME = 3;

    /** Largest zoom of the desk frame. */
    private static final float ZOOM_MAX = 3.0f;

    /** Zoom focus as a fraction of the frame size. */
    private static final float FOCUS_X = 0.501f;
    private static final float FOCUS_Y = 0.453f;
    /**
     * Length of the desk zoom in ticks, counted back from the frame's end.
     */
    private static final int ZOOM_TICKS = 60;
    /** Ticks into a frame before its caption starts to appear. */
    private static final int CAPTION_WAIT = 15;

    /**
     * This is non-null exactly while a show runs. Every handler returns early on null.
     */
    private static TmSlides.Show show = null;
    /**
     * Ticks since begin. It is advanced once per client tick and reset to 0 only in begin.
     */
    private static int tick = 0;
    /**
     * The lock angles are captured in begin only when a player exists; otherwise the previous
     * values are reapplied.
     */
    private static float lockYaw = 0f;
    private static float lockPitch = 0f;
    // The last show started; read by wasGoodEnding.
    private static TmSlides.Show last = null;

    /** Was the last started cutscene the good ending? */
    public static boolean wasGoodEnding() {
        // This is an identity comparison. Release never clears last, so the answer holds after the
        // show ends.
        return last == TmSlides.ENDING_OBEYED;
    }

    /** Starts the show named {@code name}. */
    public static void begin(String name) {
        // An unknown name leaves any running show untouched.
        TmSlides.Show next = TmSlides.byName(name);
        if (next == null) {
            TheStalkerMod.LOGGER.warn("tm: нет катсцены с именем {}", name);
            return;
        }
        // Calling begin during a show replaces it and restarts from tick 0.
        show = next;
        last = next;
        tick = 0;
        Minecraft mc = Minecraft.m_91087_();
        // Stop the music that is playing.
        mc.m_91106_().m_120405_();
        if (mc.f_91074_ != null) {
            lockYaw = mc.f_91074_.m_146908_();
            lockPitch = mc.f_91074_.m_146909_();
        }
    }

    /** Ends the show; the good ending switches the peace shaders on. */
    private static void release(Minecraft mc) {
        // This is read before show is cleared; the shaders then run with isRunning() already
        // false.
        boolean good = show == TmSlides.ENDING_OBEYED;
        show = null;
        if (good) TmPeaceClient.shaders();
    }

    /** No screen may open over the cutscene. */
    @SubscribeEvent
    public static void onScreenOpening(ScreenEvent.Opening event) {
        // Only a non-null new screen is cancelled, so closing the current screen still works.
        if (show != null && event.getNewScreen() != null) event.setCanceled(true);
    }

    /** WASD/jump off: Input.tick runs from LocalPlayer.aiStep on every client. */
    @SubscribeEvent
    public static void onInput(MovementInputUpdateEvent event) {
        if (show == null) return;
        Input input = event.getInput();
        // Clear both the keys and the impulses.
        input.f_108568_ = false;
        input.f_108569_ = false;
        input.f_108570_ = false;
        input.f_108571_ = false;
        input.f_108572_ = false;
        input.f_108573_ = false;
        input.f_108567_ = 0f;
        input.f_108566_ = 0f;
    }

    /** True while a cutscene holds the screen. */
    public static boolean isRunning() {
        return show != null;
    }

    /** Freeze the view at the moment the show took over. */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase counts, so tick advances once per client tick.
        if (event.phase != TickEvent.Phase.END || show == null) return;
        Minecraft mc = Minecraft.m_91087_();
        // With no world or player, the show ends at once instead of running out its length.
        if (mc.f_91073_ == null || mc.f_91074_ == null) {
            release(mc);
            return;
        }
        // These are re-applied every tick, so any turn made in between is undone at the next tick.
        mc.f_91074_.m_146922_(lockYaw);
        mc.f_91074_.m_146926_(lockPitch);
        mc.f_91074_.f_19859_ = lockYaw;
        mc.f_91074_.f_19860_ = lockPitch;
        mc.f_91074_.m_5616_(lockYaw);
        // The show ends when tick reaches lengthTicks, so tick stays below lengthTicks whenever a
        // render sees a show.
        if (++tick >= show.lengthTicks()) release(mc);
    }

    /** Last in the queue (LOWEST) so everything already on screen is behind the slide. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRender(RenderGuiEvent.Post event) {
        if (show == null) return;
        Minecraft mc = Minecraft.m_91087_();
        GuiGraphics g = event.getGuiGraphics();
        int w = g.m_280182_(), h = g.m_280206_();
        // An opaque fill, so the letterbox bars left by the contain-fit are black.
        g.m_280509_(0, 0, w, h, 0xFF000000);

        // This local shadows the static field last.
        int last = show.frames().length - 1;
        // The index is clamped, so the last frame holds for all remaining ticks. With 100 ticks
        // per frame and 4 frames, tick 450 gives idx 3 and into 150.
        int idx = Math.min(last, tick / show.ticksPerFrame());
        int into = tick - idx * show.ticksPerFrame();
        // The last frame fades over tailTicks, not ticksPerFrame.
        int span = (idx == last) ? show.tailTicks() : show.ticksPerFrame();

        float alpha = fade(into, span, idx, show.frames().length);
        float zoom = 1f;
        if (show == TmSlides.ENDING_OBEYED && idx == DESK_FRAME) {
            // Desk frame: in its last ticks zoom in toward the focus point.
            int left = show.ticksPerFrame() - into;
            if (left < ZOOM_TICKS) {
                float t = 1f - left / (float) ZOOM_TICKS;
                zoom = 1f + (ZOOM_MAX - 1f) * t * t;
                // Only the fade-in applies during the zoom, so the frame does not fade out while
                // growing.
                alpha = Math.min(1f, into / (float) TmSlides.FADE);
            }
        }
        draw(g, w, h, frameName(show, idx, into), alpha, zoom);
        vignette(g, w, h, alpha);

        // The caption fades in after CAPTION_WAIT ticks into the frame.
        float typed = alpha * Math.min(1f, Math.max(0f, (into - CAPTION_WAIT) / 30f));
        caption(mc, g, w, h, TmSlides.captionKey(show, idx), typed);
    }

    /**
     * Vignette mask over the frame ({@link TmVignette}), drawn twice - the
     * second copy at 65% - so the corners end up darker.
     */
    private static void vignette(GuiGraphics g, int w, int h, float alpha) {
        TmVignette.draw(g, TmVignette.NORMAL, w, h, 0f, 0f, 0f, alpha);
        TmVignette.draw(g, TmVignette.NORMAL, w, h, 0f, 0f, 0f, alpha * 0.65f);
    }

    /**
     * Slide to show. The good ending's frame 4 becomes the boot frames
     * 001..215, stretched over 300 ticks; when the boot frame changes, the
     * texture of the previous one is released.
     */
    private static String frameName(TmSlides.Show show, int idx, int into) {
        if (show == TmSlides.ENDING_OBEYED && idx == TmSlides.OBEYED_BOOT_FRAME) {
            // The long product avoids int overflow. into 0 gives 1, into 150 gives 108, and into
            // 299 gives 215; the clamp keeps n in 1..215 past tick 300.
            int n = 1 + (int) ((long) into * TmSlides.BOOT_FRAMES / TmSlides.BOOT_TICKS);
            n = Math.max(1, Math.min(TmSlides.BOOT_FRAMES, n));
            // bootShown is static across calls, and the previous boot texture is released each
            // time the number changes.
            if (n != bootShown) {
                if (bootShown > 0)
                    Minecraft.m_91087_().m_91097_().m_118513_(bootFrame(bootShown));
                bootShown = n;
            }
            // This must match bootFrame: draw adds textures/cutscene/ and .png, giving the same
            // location.
            return String.format("boot/frame_%03d", n);
        }
        return show.frames()[idx];
    }

    /** Texture of boot frame {@code n}. */
    private static ResourceLocation bootFrame(int n) {
        return ResourceLocation.fromNamespaceAndPath("the_stalker",
                "textures/cutscene/boot/frame_" + String.format("%03d", n) + ".png");
    }

    private static int bootShown = 0;

    /** Fade: 30 ticks in, 30 ticks out. */
    private static float fade(int into, int span, int idx, int total) {
        // These are 30-tick ramps. With span 100, into 10 gives 0.33 and into 85 gives 0.5. The
        // max clamps the negative result once into passes span.
        float in = Math.min(1f, into / (float) TmSlides.FADE);
        float out = Math.min(1f, (span - into) / (float) TmSlides.FADE);
        return Math.max(0f, Math.min(in, out));
    }

    /** Contain-fit (never crops the picture); with zoom above 1 it grows around the focus point. */
    private static void draw(GuiGraphics g, int w, int h, String frame, float alpha, float zoom) {
        ResourceLocation tex = ResourceLocation.fromNamespaceAndPath("the_stalker",
                "textures/cutscene/" + frame + ".png");
        // Example: on a 500x270 GUI, s = min(0.260, 0.25) = 0.25, giving a 480x270 picture at x =
        // 10.
        double s = Math.min((double) w / FRAME_W, (double) h / FRAME_H) * zoom;
        int dw = (int) Math.round(FRAME_W * s);
        int dh = (int) Math.round(FRAME_H * s);
        int x = (w - dw) / 2;
        int y = (h - dh) / 2;
        if (zoom > 1f) {
            // Keep the focus point at screen center as it grows (GUI px = source px * s).
            x = Math.round(w / 2f - FOCUS_X * dw);
            y = Math.round(h / 2f - FOCUS_Y * dh);
        }
        RenderSystem.enableBlend();
        // The tint is reset afterwards so later GUI draws are not faded.
        g.m_280246_(1f, 1f, 1f, alpha);
        // The UV range covers the whole texture, assumed to be FRAME_W x FRAME_H.
        g.m_280411_(tex, x, y, dw, dh, 0f, 0f, FRAME_W, FRAME_H, FRAME_W, FRAME_H);
        g.m_280246_(1f, 1f, 1f, 1f);
        RenderSystem.disableBlend();
    }

    private static void caption(Minecraft mc, GuiGraphics g, int w, int h, String key, float alpha) {
        Component line = Component.m_237115_(key);
        String s = line.getString();
        // A string equal to the key, or empty, means there is no caption.
        if (s.equals(key) || s.isEmpty()) return; // no caption for this frame
        // Alpha goes to the top byte: 0.5 gives 127 << 24. Anything below 1/255 rounds to 0 and is
        // skipped.
        int a = (int) (alpha * 255) << 24;
        if (a == 0) return;
        // Wrap width: w = 480 gives 400; it is never below 120.
        int max = Math.max(120, w - w / 6);
        List<FormattedCharSequence> rows = mc.f_91062_.m_92923_(line, max);
        // Font line height plus a 3 px gap.
        int step = 9 + 3;
        // Anchored at the bottom, so extra rows push upward. For h = 270 with 3 rows, the first
        // row is at 270 - 33 - 24 = 213.
        int y = h - Math.max(28, h / 8) - (rows.size() - 1) * step;
        for (FormattedCharSequence row : rows) {
            g.m_280364_(mc.f_91062_, row, w / 2, y, 0xD6D2C4 | a);
            y += step;
        }
    }
}
