package net.mcreator.thestalker.tm;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Per-world state of the story (mode, current day, flags, counters).
 *
 * Stored in the Overworld's saved data under {@link #NAME}, so every world save keeps its own
 * progress and all dimensions share the same state.
 *
 * Day and mode are mirrored into a static cache ({@link #cachedDay()}/{@link #cachedMode()})
 * so they can be read without access to the save.
 */
public class TmState extends SavedData {
    /**
     * Key of this state in the Overworld's saved data; saves written under an earlier key would
     * load as a fresh state.
     */
    public static final String NAME = "the_stalker_tm";

    /** The difficulty the story runs on. */
    public static final Difficulty FIXED_DIFFICULTY = Difficulty.HARD;

    // Static mirror of day and mode, readable without the save.
    private static volatile int cachedDay = 1;
    /**
     * Same defaults as the instance fields, so the cache reads sensibly before any state is
     * loaded. Volatile so a write on one thread is seen by readers on others.
     */
    private static volatile TmMode cachedMode = TmMode.LONG;

    public static int cachedDay() {
        return cachedDay;
    }

    public static TmMode cachedMode() {
        return cachedMode;
    }

    private int day = 1;
    private TmMode mode = TmMode.LONG;
    private boolean modeChosen = false;
    private int loss = 0;
    private int chapter = 1;
    private int strikes = 0;
    private long cycleTicks = 0L;
    private final Set<String> flags = new LinkedHashSet<>();

    public TmState() {
        // A fresh state resets the cached day and mode, so a new world does not show the ones left
        // over from the last one.
        cachedDay = 1;
        cachedMode = TmMode.LONG;
    }

    /**
     * Pushes the current day/mode into the static cache.
     */
    public void syncCache() {
        cachedDay = day;
        cachedMode = mode;
    }

    /**
     * Level → Overworld storage; null on the client side or when no server or Overworld is available.
     */
    public static TmState get(Level anyLevel) {
        if (anyLevel == null || anyLevel.m_5776_()) {
            return null;
        }
        MinecraftServer server = anyLevel.m_7654_();
        if (server == null) {
            return null;
        }
        ServerLevel overworld = server.m_129880_(Level.f_46428_);
        if (overworld == null) {
            return null;
        }
        // Both overloads resolve through the Overworld, so every dimension gets the same instance.
        return overworld.m_8895_().m_164861_(TmState::load, TmState::new, NAME);
    }

    /**
     * Server → Overworld storage; null when no server or Overworld is available.
     */
    public static TmState get(MinecraftServer server) {
        if (server == null) {
            return null;
        }
        ServerLevel overworld = server.m_129880_(Level.f_46428_);
        if (overworld == null) {
            return null;
        }
        return overworld.m_8895_().m_164861_(TmState::load, TmState::new, NAME);
    }
    // ---- persistence ----

    public static TmState load(CompoundTag tag) {
        TmState s = new TmState();
        // Day and chapter are kept at 1 or more, even if the tag holds 0 or a negative value.
        s.day = Math.max(1, tag.m_128451_("day"));
        s.loss = tag.m_128451_("loss");
        s.chapter = Math.max(1, tag.m_128451_("chapter"));
        s.strikes = tag.m_128451_("strikes");
        s.cycleTicks = tag.m_128454_("cycleTicks");
        TmMode m = TmMode.byKey(tag.m_128461_("mode"));
        // An unknown or missing mode key falls back to LONG.
        s.mode = m == null ? TmMode.LONG : m;
        s.modeChosen = tag.m_128471_("modeChosen");
        // Refresh the cache as soon as a save is read, so it matches the loaded world.
        cachedDay = s.day;
        cachedMode = s.mode;
        // Type 8 is the NBT string tag, matching the StringTag entries written by the save method
        // below.
        ListTag fl = tag.m_128437_("flags", 8);
        for (int i = 0; i < fl.size(); i++) {
            // The set drops duplicate names and keeps them in saved order.
            s.flags.add(fl.m_128778_(i));
        }
        return s;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128405_("day", day);
        tag.m_128405_("loss", loss);
        tag.m_128405_("chapter", chapter);
        tag.m_128405_("strikes", strikes);
        tag.m_128356_("cycleTicks", cycleTicks);
        tag.m_128359_("mode", mode.key());
        tag.m_128379_("modeChosen", modeChosen);
        ListTag fl = new ListTag();
        for (String f : flags) {
            fl.add(StringTag.m_129297_(f));
        }
        tag.m_128365_("flags", fl);
        return tag;
    }

    // ---- accessors and mutations ----

    public int getDay() {
        return day;
    }

    public void setDay(int d) {
        // Same lower bound as load: day never drops below 1.
        day = Math.max(1, d);
        cachedDay = day;
        m_77762_();
    }

    public TmMode getMode() {
        return mode;
    }

    public boolean isModeChosen() {
        return modeChosen;
    }

    /**
     * Sets the mode and marks it as chosen. On an actual switch the elapsed fraction of the
     * current day's cycle is carried over to the new mode's cycle length.
     */
    public void setMode(TmMode m) {
        // A null or unchanged mode only marks the choice; cycleTicks stays as it is.
        if (m == null || m == mode) {
            modeChosen = true;
            m_77762_();
            return;
        }
        // before is read before mode changes and after is read after it, so this order is what
        // carries progress across. For example, 6000 of 24000 ticks gives part 0.25, which becomes
        // 3000 on a 12000-tick cycle.
        long before = TmSchedule.cycleRealTicks(day);
        // A non-positive cycle length counts as no progress, which avoids dividing by zero.
        double part = before <= 0L ? 0.0 : (double) cycleTicks / before;
        mode = m;
        modeChosen = true;
        cachedMode = m;
        long after = TmSchedule.cycleRealTicks(day);
        // The result is clamped to 0..after.
        cycleTicks = Math.max(0L, Math.min(after, Math.round(part * after)));
        m_77762_();
    }

    public int getLoss() {
        return loss;
    }

    /**
     * Raises the loss; a loss can only move forward. Returns whether it changed.
     */
    public boolean raiseLoss(int value) {
        // An equal or lower value is rejected; forceLoss is the only way down.
        if (value <= loss) {
            return false;
        }
        loss = value;
        m_77762_();
        return true;
    }

    /**
     * Unconditional set, clamped at zero.
     */
    public void forceLoss(int value) {
        loss = Math.max(0, value);
        m_77762_();
    }

    public int getChapter() {
        return chapter;
    }

    public void setChapter(int c) {
        chapter = Math.max(1, c);
        m_77762_();
    }

    public int getStrikes() {
        return strikes;
    }

    public void addStrike() {
        strikes++;
        m_77762_();
    }

    public long getCycleTicks() {
        return cycleTicks;
    }

    public void setCycleTicks(long t) {
        cycleTicks = Math.max(0L, t);
        m_77762_();
    }

    // ---- named flags ----
    public boolean hasFlag(String name) {
        return flags.contains(name);
    }

    public void setFlag(String name, boolean value) {
        // Adding a flag already present or removing an absent one changes nothing, so the state is
        // marked only on a real change.
        boolean changed = value ? flags.add(name) : flags.remove(name);
        if (changed)
            m_77762_();
    }

    public Set<String> getFlags() {
        // A read-only live view: later setFlag calls show through it, but callers cannot change
        // it.
        return Collections.unmodifiableSet(flags);
    }
}
