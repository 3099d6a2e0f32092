package net.mcreator.thestalker.tm;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Shows the day's task checklist at the left edge of the screen, like quest
 * trackers do, and strikes off the tasks the server reports as done.
 */
@Mod.EventBusSubscriber(modid = "the_stalker", value = Dist.CLIENT)
public final class TmTasks {

    /** "Crouch and right-click - choose a house". */
    private static final String GHOST_HINT = "\u041f\u0440\u0438\u0441\u044f\u0434\u044c \u0438 \u041f\u041a\u041c - \u0432\u044b\u0431\u0440\u0430\u0442\u044c \u0434\u043e\u043c";
    /** "Task book - J". */
    private static final String BOOK_HINT = "\u041a\u043d\u0438\u0433\u0430 \u0437\u0430\u0434\u0430\u043d\u0438\u0439 - J";

    // Left column, vertically centred: 10 px per line.
    private static final int LINE_HEIGHT = 10;
    /**
     * Left margin of the text in px; the panel always starts at x = 0.
     */
    private static final int LEFT = 6;

    // Space between the text and the panel's top and bottom.
    private static final int PADDING = 5;

    private static final int COLOR_DAY = 0xFFD9D0B4;   // pale title
    private static final int COLOR_TASK = 0xFFBCB49B;  // open task: washed sand
    private static final int COLOR_DONE = 0xFF7A8168;  // done: struck through
    private static final int COLOR_HINT = 0xFF9A9481;  // hint: muted

    // The checklist floats over the world on a soft vignette: darkest at the LEFT edge,
    // where the text sits, fading fast to nothing (see panel()).
    private static final int PANEL_ALPHA = 160;  // base opacity at the edge
    /**
     * Slices are 2 px wide, so a 165 px panel takes 83 fill calls.
     */
    private static final int PANEL_STEP = 2;     // px per slice (fewer draw calls; same shape)
    /** Fraction of the panel width held at full opacity before it starts to fade. */
    private static final float PANEL_HOLD = 0.32f;
    /** How far past the text the panel extends to the right. */
    private static final int PANEL_TAIL = 34;

    // Formatting codes put in front of open and done tasks.
    private static final String MARK_OPEN = "\u00A77";  // grey
    private static final String MARK_DONE = "\u00A7m";  // strikethrough
    private static boolean noteRead = false;        // today's note has been read
    /**
     * -1 means nothing received yet; 0 means day 0, which shows no checklist.
     */
    private static int day = -1;                    // day last received from the server
    /**
     * Bit i marks task i as done. The house and farm bits sit at bits 20 and 21, clear of the task
     * bits.
     */
    private static int mask = 0;                    // per-task done bits

    /**
     * North is negative Z, so walked = anchor - Z. For example, anchor 100 with Z = -50 gives
     * 150/300.
     */
    private static int anchor = 0;                 // Z position where the north walk starts

    // House and farm bits sit 20 places up in the mask.
    private static final int HOUSE_BIT = 1;
    private static final int FARM_DAY = 3;
    /**
     * FARM_BIT << 20 is bit 21 and HOUSE_BIT << 20 is bit 20.
     */
    private static final int FARM_BIT = 2;

    /** Applies a state update from the server. */
    public static void receive(int newDay, int newMask, int newAnchor, boolean read) {
        // Every field is overwritten together, noteRead included.
        day = newDay;
        mask = newMask;
        anchor = newAnchor;
        noteRead = read;
    }

    /** Day 6's task 1 carries the distance walked north, measured along Z. */
    private static String northSuffix(Minecraft mc, int today, int index) {
        if (today == 6 && index == 1 && mc.f_91074_ != null) {
            // Clamped to 0..300, so walking south shows 0 rather than a negative count.
            int walked = Math.max(0, Math.min(TmGoals.NORTH_NEED,
                    anchor - (int) mc.f_91074_.m_20189_()));
            return " " + walked + "/" + TmGoals.NORTH_NEED;
        }
        return "";
    }

    /** North-walk progress 0..1. */
    public static float northProgress() {
        Minecraft mc = Minecraft.m_91087_();
        if (day == 6 && mc.f_91074_ != null) {
            // Same formula as northSuffix, but scaled to 0..1; it is 0 on any day but 6.
            float walked = anchor - (int) mc.f_91074_.m_20189_();
            return Math.max(0f, Math.min(1f, walked / TmGoals.NORTH_NEED));
        }
        return 0f;
    }

    public static int today() {
        return day;
    }

    /** Whether today's note has been read. */
    public static boolean noteRead() {
        return noteRead;
    }

    /** From day 1 until the house bit is set. */
    public static boolean houseWanted() {
        // The day >= 1 check hides the house prompt while the day is unknown (-1) or 0.
        return day >= 1 && (mask & (HOUSE_BIT << 20)) == 0;
    }

    /** From day 3 until the farm bit is set. */
    public static boolean farmWanted() {
        return day >= FARM_DAY && (mask & (FARM_BIT << 20)) == 0;
    }

    /** Replaces the book screen with the note screen when a day note is held. */
    @SubscribeEvent
    public static void onScreenOpen(ScreenEvent.Opening event) {
        // Only book screens are intercepted; every other screen opens as usual.
        if (!(event.getNewScreen() instanceof BookViewScreen)) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) {
            return;
        }
        // The main hand is checked first; a 0 there falls through to the off hand.
        int noteDay = TmNote.dayOf(mc.f_91074_.m_21205_());
        if (noteDay == 0) {
            noteDay = TmNote.dayOf(mc.f_91074_.m_21206_());
        }
        if (noteDay == 0) {
            return;
        }
        // Only today's note marks the checklist as read; reading an older note just shows it.
        if (noteDay == day) {
            noteRead = true;
        }
        event.setNewScreen(new TmNoteScreen(
                noteDay, TmNote.prose(noteDay), TmNote.orders(noteDay)));
    }

    /** Resets the client state on leaving the world. */
    @SubscribeEvent
    public static void onLeave(ClientPlayerNetworkEvent.LoggingOut event) {
        noteRead = false;
        // -1 restores "nothing received" for the next world.
        day = -1;
        mask = 0;
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        if (TmSlidesClient.isRunning()) {
            return; // slides cover the screen - the checklist waits
        }
        // until the note has been read, no checklist and no hints
        if (!noteRead) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null || mc.f_91066_.f_92062_) {
            return;
        }
        if (mc.f_91074_.m_5833_() || !mc.f_91074_.m_6084_()) {
            return;
        }

        // Day 0: nothing to show.
        if (day == 0) {
            return;
        }
        // No day received yet: derive it from the world time.
        int today = day > 0 ? day : (int) (mc.f_91073_.m_46468_() / 24000L) + 1;
        // TASKS is indexed by today - 1, so days outside 1..TASKS.length draw nothing.
        if (today < 1 || today > TmGoals.TASKS.length) {
            return;
        }
        String[] tasks = TmGoals.TASKS[today - 1];

        // Day 1: the house hint shows until the second task is done.
        boolean hint = today == 1 && (mask & 0b10) == 0;

        String head = "\u0417\u0410\u0414\u0410\u0427\u0418 \u041D\u0410 \u0414\u0415\u041D\u042C";

        // The panel width fits the widest line.
        int width = mc.f_91062_.m_92895_(head);
        for (int i = 0; i < tasks.length; i++) {
            width = Math.max(width, mc.f_91062_.m_92895_(tasks[i] + northSuffix(mc, today, i)));
        }
        if (hint) {
            width = Math.max(width, mc.f_91062_.m_92895_(GHOST_HINT));
        }
        boolean book = today == 1; // the task book, on a line of its own
        if (book) {
            width = Math.max(width, mc.f_91062_.m_92895_(BOOK_HINT));
        }

        // For example, day 1 with three tasks has the head, 3 tasks, the hint and the book line: 6
        // lines, 60 px.
        int lines = 1 + tasks.length + (hint ? 1 : 0) + (book ? 1 : 0);
        int height = lines * LINE_HEIGHT;

        // Vertically centred: a 240 px screen with a 60 px block gives top = 90.
        int top = (event.getGuiGraphics().m_280206_() - height) / 2;
        GuiGraphics gui = event.getGuiGraphics();
        // The panel spans PADDING above and below the text, and PANEL_TAIL past the widest line. A
        // 120 px line gives right = 165.
        panel(gui, top - PADDING, top + height + PADDING - 1, LEFT + width + PADDING + PANEL_TAIL);
        int y = top;

        gui.m_280056_(mc.f_91062_, head, LEFT, y, COLOR_DAY, true);
        y += LINE_HEIGHT;
        for (int i = 0; i < tasks.length; i++) {
            // Done tasks lose the north counter and take the strikethrough code instead of grey.
            boolean done = day > 0 && (mask & (1 << i)) != 0; // nothing is struck off before the server sends a day
            gui.m_280056_(mc.f_91062_,
                    (done ? MARK_DONE : MARK_OPEN) + tasks[i]
                            + (done ? "" : northSuffix(mc, today, i)),
                    LEFT, y, done ? COLOR_DONE : COLOR_TASK, true);
            y += LINE_HEIGHT;
        }
        if (hint) {
            // Day 1: the house hint, right after the tasks.
            gui.m_280056_(mc.f_91062_, GHOST_HINT, LEFT, y, COLOR_HINT, true);
            y += LINE_HEIGHT;
        }
        if (book) {
            gui.m_280056_(mc.f_91062_, BOOK_HINT, LEFT, y, COLOR_HINT, true);
        }
    }

    /** The checklist's soft floating panel: full opacity at the text, fading out past it. */
    private static void panel(GuiGraphics gui, int y0, int y1, int right) {
        // Kept at least 1 so a zero width cannot divide by zero.
        float span = Math.max(1, right);
        for (int x = 0; x < right; x += PANEL_STEP) {
            int end = Math.min(x + PANEL_STEP, right);
            // t is taken at the slice's centre.
            float t = (x + (end - x) * 0.5f) / span; // 0 at the left edge, 1 at the far end
            // k holds at 1 up to PANEL_HOLD, then falls linearly to 0 at t = 1. Squaring it makes
            // the tail fade faster: t = 0.66 gives k of about 0.5 and alpha of about 40.
            float k = t <= PANEL_HOLD
                    ? 1.0f
                    : 1.0f - (t - PANEL_HOLD) / (1.0f - PANEL_HOLD);
            int alpha = Math.round(PANEL_ALPHA * k * k);
            // Slices that would be near-invisible are skipped.
            if (alpha > 1) {
                gui.m_280509_(x, y0, end, y1, alpha << 24);
            }
        }
    }
}
