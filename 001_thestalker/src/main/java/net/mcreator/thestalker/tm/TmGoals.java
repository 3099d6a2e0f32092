/*
 * Tracks per-day goals for each player on the server and marks them done. On each end-of-tick for
 * a live player in the allowed dimension, it does three things in order. It resets the player's
 * stored progress when the world day from TmState changes, updates tick-based tallies, and every
 * 40 ticks runs check for each goal of the day. The results are folded into a bitmask kept in the
 * player's persisted tag. A changed mask is saved, answered with a click sound and pushed to the
 * client through send, while login, item-use and animal-death events feed the same stored tag that
 * the small public methods at the end read back.
 */
package net.mcreator.thestalker.tm;

import java.util.Set;
import java.util.function.Predicate;

import net.mcreator.thestalker.TheStalkerMod;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Цели по дням и проверка их выполнения. Прогресс живёт в PlayerPersisted-данных игрока.
 */
@Mod.EventBusSubscriber(modid = TheStalkerMod.MODID)
public final class TmGoals {
    /**
     * Holds only static members and event handlers, so no instance is ever created.
     */
    private TmGoals() {
    }

    /** Тексты целей по дням; индекс цели = бит в маске. */
    public static final String[][] TASKS = {
            {"Сруби дерево: 44 бревна", "Построить дом по макету", "Поставь внутри верстак, печь и сундук",
                    "Поставить дверь и осветить дом факелами изнутри"},
            {"Добыть 32 булыжника", "Создать каменную кирку и топор", "Найти 8ед. угля"},
            {"Погаси свет в доме", "Освети подход к дому: 6 факелов снаружи",
                    "Построить ферму и засадить"},
            {"Раздобыть и пожарить мяса", "Надень две части брони"},
            {"Сделать железные кирку и топор", "Надеть железный нагрудник", "Вернись домой с железом"},
            {"Возьми фонарь", "Иди на север", "Не оборачивайся"},
    };

    /**
     * Returns the goal count for a 1-based day, or 0 for any day outside the table; count(2) is 3,
     * while count(0) and count(7) are 0.
     */
    public static int count(int day) {
        return day >= 1 && day <= TASKS.length ? TASKS[day - 1].length : 0;
    }

    /**
     * Log total needed for day 1 goal 0, compared against earned, which takes the larger of the
     * recorded tally and the inventory count.
     */
    private static final int LOGS = 44;
    /**
     * Goals are evaluated only on ticks where the player's tick counter is a multiple of this,
     * about every two seconds at the normal 20 ticks per second.
     */
    private static final int CHECK_EVERY = 40;

    /**
     * Checks already run only on multiples of 40, so a full house scan lands on multiples of 120,
     * every third check; in between, house reuses the stored percentage.
     */
    private static final int HOUSE_EVERY = 120;  // дорогой скан дома

    /**
     * The day that the stored mask and tallies belong to; a mismatch with the world day makes
     * onPlayerTick call newDay.
     */
    private static final String KEY_DAY = "TmGoalDay";
    /**
     * Bit i set means goal i of the stored day is done.
     */
    private static final String KEY_MASK = "TmGoalMask";

    private static final String KEY_QUIET = "TmGoalQuiet";

    private static final String KEY_CAVE = "TmGoalCave";

    private static final String KEY_STOPPED = "TmGoalStopped";

    private static final String KEY_KILLS = "TmGoalKills";

    private static final String KEY_ATE = "TmGoalAte";

    private static final String KEY_SLEPT = "TmGoalSlept";

    private static final String KEY_NORTH_X = "TmGoalNorthX";
    private static final String KEY_NORTH_Z = "TmGoalNorthZ";

    private static final String KEY_TURNED = "TmGoalTurned";

    /**
     * Last house percentage from a full scan, reused between scans and returned by housePercent.
     */
    private static final String KEY_HOUSE = "TmGoalHousePct";

    /**
     * Set when walkedNorth schedules the ending, so the ending is queued at most once per day;
     * reachedNorth reads it.
     */
    private static final String KEY_ENDING = "TmGoalEnding";

    // Минута тихого стояния.
    private static final int QUIET_NEED = 1200;
    // День, в который считаются убийства животных.
    private static final int KILL_DAY = 4;

    /**
     * Index of the day 1 house goal; unlike the other goals, its bit is cleared again when a later
     * check fails.
     */
    private static final int HOUSE_BIT = 1;

    /** Сделал дом хоть раз - флаг в сохранении. */
    private static final String KEY_HOUSE_EVER = "TmHouseEver";
    /** То же для фермы. */
    private static final String KEY_FARM_EVER = "TmFarmEver";

    /** Флаг для экрана: «был дом». Бит = 1<<20, выше битов целей. */
    public static final int EVER_HOUSE = 1 << 20;

    /** Флаг для экрана: «была ферма». */
    public static final int EVER_FARM = 1 << 21;

    /**
     * Open-sky torches needed within LIGHT_FAR for day 3 goal 1.
     */
    private static final int OUTSIDE_TORCH_NEED = 6;
    /** Насколько уменьшается счёт тишины за громкий тик. */

    private static final int QUIET_PENALTY = 5;
    private static final int CAVE_NEED = 400; // 20 с

    /** Сколько блоков на север нужно пройти. */
    public static final int NORTH_NEED = 300;
    /**
     * Horizontal half-width of the hasNear box; with the fixed ±4 vertical range it covers 17×9×17
     * = 2601 positions.
     */
    private static final int NEAR = 8;

    /**
     * Returns the player's persisted sub-tag, inserting it into the player's data when it was
     * absent so that writes to the returned tag are kept. Every reader and writer in this class
     * goes through here.
     */
    private static CompoundTag persisted(ServerPlayer player) {
        CompoundTag forgeData = player.getPersistentData();
        CompoundTag persisted = forgeData.m_128469_(Player.PERSISTED_NBT_TAG);
        if (!forgeData.m_128441_(Player.PERSISTED_NBT_TAG)) {
            forgeData.m_128365_(Player.PERSISTED_NBT_TAG, persisted);
        }
        return persisted;
    }

    /**
     * Runs for each player tick but acts only in the END phase and only for server-side players.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player))
            return;
        // Progress is made only by players in the one dimension compared here who also pass both
        // player-state checks.
        if (!(player.m_9236_() instanceof ServerLevel level) || level.m_46472_() != Level.f_46428_
                || player.m_5833_() || !player.m_6084_())
            return;
        // Пока идёт опенинг или сон, цели не валим и счётчики не крутим.
        if (TmOpening.isRunning(player) || TmNightmare.isRunning(player))
            return;

        // Without world state there is no day number, so nothing is tracked.
        TmState tm = TmState.get(level);
        if (tm == null)
            return;

        final int day = tm.getDay();
        final CompoundTag data = persisted(player);
        // The day rollover happens before accumulation, so the tallies of a new day start from the
        // reset values.
        if (data.m_128451_(KEY_DAY) != day)
            newDay(player, data, day);

        // Tallies run on every tick, outside the 40-tick gate below.
        accumulate(level, player, data, day);

        if (player.f_19797_ % CHECK_EVERY != 0)
            return;
        // newDay still runs for day 0 or for days past the table, but those days have no goals to
        // check.
        if (day < 1 || day > TASKS.length)
            return;

        final int before = data.m_128451_(KEY_MASK);
        int mask = before;
        // Every goal is checked on every pass, including ones already set, so side effects inside
        // check, such as hints and the ending trigger, keep running.
        for (int i = 0; i < TASKS[day - 1].length; i++) {
            final int bit = 1 << i;
            boolean done = check(level, player, data, day, i);
            // The day 1 house bit mirrors the latest result both ways: with mask 0b1011 and a
            // failed check, the mask becomes 0b1001. The ever-flag stays true once it is set.
            if (day == 1 && i == HOUSE_BIT) {
                mask = done ? (mask | bit) : (mask & ~bit);
                if (done)
                    data.m_128379_(KEY_HOUSE_EVER, true);
            } else {
                // The farm ever-flag is written whenever the farm goal checks true, even if its
                // bit was already set.
                if (day == 3 && i == 2 && done)
                    data.m_128379_(KEY_FARM_EVER, true);
                // All other bits are sticky: once set, they stay until newDay clears the mask.
                if ((mask & bit) == 0 && done) {
                    mask |= bit;
                }
            }
        }
        // Nothing is saved or sent when the mask is unchanged, so the click and the packet fire
        // only on a transition.
        if (mask == before)
            return;
        data.m_128405_(KEY_MASK, mask);
        click(level, player);
        send(player, day, mask);

        // On day 1 the full mask is 0b1111 = 15; the message and the log line fire each time a
        // change leaves the mask full.
        if (mask == full(day)) {
            TmVoice.inner(player, "goals.done");
            TheStalkerMod.LOGGER.info("tm: день {} закрыт целиком", day);
        }
    }

    // ---- списки целей -------------------------------------------------------

    private static int full(int day) {
        // Builds a mask with one bit per goal of the day: three goals give (1<<3)-1 = 7, and days
        // without goals give 0.
        return (1 << count(day)) - 1;
    }

    /**
     * Clears the mask and every per-day tally and flag listed here. The house and farm ever-flags,
     * the glass flag and the cached house percentage are left as they are.
     */
    private static void newDay(ServerPlayer player, CompoundTag data, int day) {
        data.m_128405_(KEY_DAY, day);
        data.m_128405_(KEY_MASK, 0);
        data.m_128405_(KEY_QUIET, 0);
        data.m_128405_(KEY_CAVE, 0);
        data.m_128379_(KEY_STOPPED, false);
        data.m_128405_(KEY_KILLS, 0);
        data.m_128379_(KEY_ATE, false);
        data.m_128379_(KEY_SLEPT, false);
        data.m_128379_(KEY_TURNED, false);
        data.m_128379_(KEY_ENDING, false);
        // Точка отсчёта для похода на север.
        data.m_128405_(KEY_NORTH_X, (int) player.m_20185_());
        data.m_128405_(KEY_NORTH_Z, (int) player.m_20189_());
        // Pushes the empty mask so the client screen switches to the new day at once.
        send(player, day, 0);
    }

    // ---- накопительные цели (копятся между проверками) ----------------------

    private static void accumulate(ServerLevel level, ServerPlayer player, CompoundTag data, int day) {
        // Day 3 tally: each quiet tick under open sky adds 1, and any loud tick subtracts
        // QUIET_PENALTY without going below 0, so 3 becomes 0 and 100 becomes 95. Quiet ticks
        // under cover leave it unchanged.
        if (day == 3) {
            boolean outside = level.m_45527_(player.m_20183_());
            boolean quiet = !TmMic.isLoud(player);
            if (outside && quiet) {
                data.m_128405_(KEY_QUIET, data.m_128451_(KEY_QUIET) + 1);
            } else if (!quiet) {
                // Шумел - счёт тишины уменьшается.
                data.m_128405_(KEY_QUIET, Math.max(0, data.m_128451_(KEY_QUIET) - QUIET_PENALTY));
            }
        }
        // Day 5 tally: every 20th tick spent near the cave adds 20, so the total approximates the
        // ticks spent near it.
        if (day == 5 && player.f_19797_ % 20 == 0 && TmCave.isNear(level, player.m_20183_())) {
            data.m_128405_(KEY_CAVE, data.m_128451_(KEY_CAVE) + 20);
        }
    }

    // ---- для UI -------------------------------------------------------------

    /** Сколько прошёл на север, 0..1. */
    public static double northProgress(ServerPlayer player) {
        // Returns 0 on any day other than 6; otherwise it returns distance/300 clamped to 0..1, so
        // 150 blocks give 0.5 and walking south gives 0.
        CompoundTag data = persisted(player);
        if (data.m_128451_(KEY_DAY) != 6)
            return 0;
        return Math.max(0, Math.min(1, north(player, data) / (double) NORTH_NEED));
    }

    // Отмечает, что игрок обернулся.
    public static void markTurned(ServerPlayer player) {
        // Sticky for the rest of the day: it stops day 6 goal 2 from checking true, and only
        // newDay clears it.
        persisted(player).m_128379_(KEY_TURNED, true);
    }

    /** Сколько блоков прошёл на север от точки начала дня. Минус - ушёл южнее. */
    private static int north(ServerPlayer player, CompoundTag data) {
        // North is decreasing Z: a start Z of 100 and a current Z of -200 give 300, which meets
        // NORTH_NEED.
        return data.m_128451_(KEY_NORTH_Z) - (int) player.m_20189_();
    }

    /**
     * Evaluates goal i of the given day. Goal indices match the order of the texts in TASKS and
     * the bit positions in the mask, and unknown days or indices yield false.
     */
    private static boolean check(ServerLevel level, ServerPlayer player, CompoundTag data, int day, int i) {
        switch (day) {
            case 1 -> {
                return switch (i) {
                    // Counts inventory items that carry the item tag tested here, or the earned
                    // tally if that is larger.
                    case 0 -> earned(player, TmEarned.LOGS, s -> s.m_204117_(ItemTags.f_13182_)) >= LOGS;
                    case 1 -> house(level, player, data);
                    // Three separate scans of the same box, so each of the required blocks may
                    // stand anywhere within it.
                    case 2 -> hasNear(level, player, s -> s.m_60713_(Blocks.f_50091_))
                            && hasNear(level, player, s -> s.m_60713_(Blocks.f_50094_))
                            && hasNear(level, player, s -> s.m_60713_(Blocks.f_50087_) || s.m_60713_(Blocks.f_50618_));
                    // Needs a door anywhere in range plus at least four roofed torches within
                    // LIGHT_NEAR of the player.
                    case 3 -> hasNear(level, player, s -> s.m_60734_() instanceof DoorBlock)
                            && torches(level, player, LIGHT_NEAR, false) >= 4;
                    default -> false;
                };
            }
            case 2 -> {
                return switch (i) {
                    // Uses the larger of the recorded tally and the current inventory count, so
                    // dropping items after earning them does not undo progress.
                    case 0 -> earned(player, TmEarned.COBBLE, s -> s.m_150930_(Items.f_42594_)) >= 32;
                    // Needs one of the first item and one of either item in the second pair, found
                    // anywhere in the three inventory lists.
                    case 1 -> countItems(player, s -> s.m_150930_(Items.f_42427_)) >= 1
                            && countItems(player, s -> s.m_150930_(Items.f_42428_) || s.m_150930_(Items.f_42423_)) >= 1;
                    case 2 -> earned(player, TmEarned.COAL,
                            s -> s.m_150930_(Items.f_42413_) || s.m_150930_(Items.f_42414_)) >= 8;
                    default -> false;
                };
            }
            case 3 -> {
                return switch (i) {
                    // Passes when no roofed torch remains near the home anchor, or near the player
                    // when no home exists.
                    case 0 -> darkHouse(level, player);
                    // Only torches with no roof within ROOF_UP blocks above them count here.
                    case 1 -> torches(level, player, LIGHT_FAR, true) >= OUTSIDE_TORCH_NEED;
                    case 2 -> {
                        // The result comes fresh from TmHouse on each check, so the farm ever-flag
                        // in onPlayerTick is set only on checks where it holds.
                        boolean now = TmHouse.farmDone(level, player);
                        // Ферма не готова - подсказываем, чего не хватает.
                        if (!now)
                            farmHint(level, player, data);
                        yield now;
                    }
                    default -> false;
                };
            }
            case 4 -> {
                return switch (i) {
                    // Passes on either a meal recorded by onFinishUsing or holding any item that
                    // cooked accepts.
                    case 0 -> data.m_128471_(KEY_ATE) || countItems(player, TmGoals::cooked) >= 1;
                    // Counts non-empty armour-slot stacks whose item is an ArmorItem.
                    case 1 -> armorWorn(player) >= 2;
                    default -> false;
                };
            }
            case 5 -> {
                return switch (i) {
                    case 0 -> countItems(player, s -> s.m_150930_(Items.f_42385_)) >= 1
                            && countItems(player, s -> s.m_150930_(Items.f_42386_)) >= 1;
                    // Put on: only the armour slots count.
                    case 1 -> player.m_150109_().f_35975_.stream().anyMatch(s -> s.m_150930_(Items.f_42469_));
                    // Requires being at home according to TmHouse while carrying all three items
                    // that ironSet counts.
                    case 2 -> TmHouse.atHome(level, player) && ironSet(player);
                    default -> false;
                };
            }
            case 6 -> {
                return switch (i) {
                    // Returns false when the registry lookup gives no item, so the goal stays open
                    // in that case.
                    case 0 -> hasItem(player, "flashlightmod", "flashlight");
                    // Besides returning the result, this schedules the ending the first time the
                    // distance is reached.
                    case 1 -> walkedNorth(level, player, data);
                    // Uses the same distance as goal 1 and also requires that markTurned has not
                    // been called this day.
                    case 2 -> north(player, data) >= NORTH_NEED && !data.m_128471_(KEY_TURNED);
                    default -> false;
                };
            }
            default -> {
                return false;
            }
        }
    }

    /**
     * Decides whether the house reaches TmHouse.pass. On non-scan ticks it compares the cached
     * percentage. On scan ticks it stores a fresh percentage and runs glassHint either way; on
     * failure it may send a shortfall thought to the client.
     */
    private static boolean house(ServerLevel level, ServerPlayer player, CompoundTag data) {
        // Полный скан дома - дорого; реже, и свежий процент кэшируем.
        if (player.f_19797_ % HOUSE_EVERY != 0)
            return data.m_128451_(KEY_HOUSE) >= TmHouse.pass();
        int pct = TmHouse.percent(level, player);
        data.m_128405_(KEY_HOUSE, pct);
        if (pct >= TmHouse.pass()) {
            glassHint(player, level, data, pct);
            return true;
        }
        glassHint(player, level, data, pct);

        // Дом начат, но не готов - подсказываем, чего не хватает.
        // The gap is counted in game time, which a relog or respawn does not restart.
        if (pct >= STARTED && level.m_46467_() - data.m_128454_(KEY_HOUSE_SAID) > HOUSE_SAY_GAP) {
            // A hint is sent only when the shortfall text is non-null and the day's note has been
            // read. The timestamp is updated only when a hint actually goes out, so a skipped hint
            // does not restart the gap.
            String why = TmHouse.shortfall(level, player);
            if (why != null && TmNote.wasRead(player, data.m_128451_(KEY_DAY))) {
                data.m_128356_(KEY_HOUSE_SAID, level.m_46467_());
                TmNet.toClient(player, new TmThoughtPacket("§7§o" + why));
            }
        }
        return false;
    }

    /**
     * Game time of the last house hint that was sent.
     */
    private static final String KEY_HOUSE_SAID = "TmHouseSaid";
    /**
     * Minimum gap in game ticks between house hints, and also between farm hints.
     */
    private static final int HOUSE_SAY_GAP = 600;
    /**
     * Minimum house or farm percentage before a shortfall hint is considered.
     */
    private static final int STARTED = 10;

    private static final String KEY_FARM_SAID = "TmFarmSaid";

    private static final String KEY_GLASS_SAID = "TmGlassSaid";
    /** Процент готовности дома, с которого имеет смысл подсказка про стёкла. */
    private static final int GLASS_FROM = 25;
    /**
     * Torch search radius around the house or the player for the indoor light checks.
     */
    private static final int LIGHT_NEAR = 6;
    /**
     * Torch search radius for the outdoor torch goal.
     */
    private static final int LIGHT_FAR = 10;
    /**
     * Height above a torch that underSky searches for a roof.
     */
    private static final int ROOF_UP = 8;

    /**
     * Подсказка, чего не хватает ферме: не чаще раза в HOUSE_SAY_GAP тиков
     * и только после прочтения записки дня.
     */
    private static void farmHint(ServerLevel level, ServerPlayer player, CompoundTag data) {
        // The gates run in this order: scan tick (a multiple of 120 in practice), time gap, note
        // read, farm percentage, then shortfall text. The timestamp is written only when a hint is
        // actually sent.
        if (player.f_19797_ % HOUSE_EVERY != 0)
            return;
        if (level.m_46467_() - data.m_128454_(KEY_FARM_SAID) <= HOUSE_SAY_GAP)
            return;
        // Молчит, пока не прочёл записку дня.
        if (!TmNote.wasRead(player, data.m_128451_(KEY_DAY)))
            return;
        // Ферма едва начата - молчим.
        if (TmHouse.farmPercent(level, player) < STARTED)
            return;
        String why = TmHouse.farmShortfall(level, player);
        if (why == null)
            return;
        data.m_128356_(KEY_FARM_SAID, level.m_46467_());
        TmNet.toClient(player, new TmThoughtPacket("§7§o" + why));
    }

    /**
     * Один раз отмечает подсказку про стёкла, когда дом готов хотя бы на GLASS_FROM
     * процентов, записка прочитана и стёкла нужны.
     */
    private static void glassHint(ServerPlayer player, ServerLevel level, CompoundTag data, int pct) {
        // Once this flag is set, the remaining tests are skipped for good, even after newDay,
        // which does not clear it.
        if (data.m_128471_(KEY_GLASS_SAID))
            return;
        if (pct < GLASS_FROM)
            return;
        if (!TmNote.wasRead(player, data.m_128451_(KEY_DAY)))
            return;
        if (!TmHouse.glassWanted(level, player))
            return;
        data.m_128379_(KEY_GLASS_SAID, true);
    }

    /** Дошёл на север - один раз запускает финал. */
    private static boolean walkedNorth(ServerLevel level, ServerPlayer player, CompoundTag data) {
        // Returns true on every check once the distance is reached, including after the ending has
        // been queued.
        if (north(player, data) < NORTH_NEED)
            return false;
        // The flag prevents a second schedule, since this method runs on each 40-tick check.
        if (!data.m_128471_(KEY_ENDING)) {
            data.m_128379_(KEY_ENDING, true);
            TmVoice.entity(player, "end.arrived");
            // Финал через 8 секунд.
            TheStalkerMod.queueServerWork(8 * 20, () -> TmEnding.finish(level));
        }
        return true;
    }

    private static boolean doorClosed(ServerLevel level, ServerPlayer player) {
        return hasNear(level, player,
                s -> s.m_60734_() instanceof DoorBlock && s.m_61138_(BlockStateProperties.f_61446_)
                        && !s.m_61143_(BlockStateProperties.f_61446_));
    }

    /** Факелы в радиусе; openSky: true - только под открытым небом, false - только под крышей, null - все. */
    private static int torches(ServerLevel level, ServerPlayer player, int radius, Boolean openSky) {
        // Convenience overload centred on the player's block position.
        return torches(level, player.m_20183_(), radius, openSky);
    }

    /**
     * Counts matching blocks in a box that extends radius blocks horizontally and 4 blocks up and
     * down; radius 6 means 13×9×13 = 1521 positions. Unloaded positions are skipped. With openSky
     * null, every instance of the four block types counts; otherwise a block counts only when
     * underSky matches the wanted value.
     */
    private static int torches(ServerLevel level, BlockPos center, int radius, Boolean openSky) {
        int n = 0;
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-radius, -4, -radius),
                center.m_7918_(radius, 4, radius))) {
            if (!level.m_46749_(pos))
                continue;
            BlockState s = level.m_8055_(pos);
            if (s.m_60713_(Blocks.f_50081_) || s.m_60713_(Blocks.f_50082_) || s.m_60713_(Blocks.f_50681_)
                    || s.m_60713_(Blocks.f_50683_)) {
                if (openSky == null || underSky(level, pos) == openSky)
                    n++;
            }
        }
        return n;
    }

    /** Темно ли в доме: считаем факелы у дома, а без дома - вокруг игрока. */
    private static boolean darkHouse(ServerLevel level, ServerPlayer player) {
        // The home anchor comes from TmHouse; when one exists, torches are counted around it
        // wherever the player stands.
        BlockPos anchor = TmHouse.homeOf(player);
        if (anchor == null) {
            // Дома ещё нет - под открытым небом не считается.
            if (level.m_45527_(player.m_20183_()))
                return false;
            // Without a home, a covered spot with no roofed torch nearby counts as dark.
            return torches(level, player, LIGHT_NEAR, false) == 0;
        }
        return torches(level, anchor, LIGHT_NEAR, false) == 0;
    }

    // Железные кирка, топор и нагрудник при себе.
    private static boolean ironSet(ServerPlayer player) {
        // Searches all three inventory lists, so held items and worn items both count.
        return countItems(player, s -> s.m_150930_(Items.f_42469_)) >= 1
                && countItems(player, s -> s.m_150930_(Items.f_42386_)) >= 1
                && countItems(player, s -> s.m_150930_(Items.f_42385_)) >= 1;
    }

    /** Нет твёрдого блока в 8 блоках над позицией (незагруженное считаем небом). */
    private static boolean underSky(ServerLevel level, BlockPos torch) {
        // Walks ROOF_UP blocks straight up from the torch. An unloaded position ends the walk as
        // open sky. The first block that is not air and has a non-empty shape ends it as covered.
        // Eight clear blocks mean open sky.
        BlockPos.MutableBlockPos cur = new BlockPos.MutableBlockPos();
        for (int dy = 1; dy <= ROOF_UP; dy++) {
            cur.m_122178_(torch.m_123341_(), torch.m_123342_() + dy, torch.m_123343_());
            if (!level.m_46749_(cur))
                return true;
            BlockState s = level.m_8055_(cur);
            if (!s.m_60795_() && !s.m_60812_(level, cur).m_83281_())
                return false;
        }
        return true;
    }

    // ---- дневник и предметы -------------------------------------------------

    private static boolean cooked(ItemStack s) {
        // The five items accepted from the inventory for day 4 goal 0; the COOKED set used for
        // eating holds these plus two more.
        return s.m_150930_(Items.f_42580_) || s.m_150930_(Items.f_42486_) || s.m_150930_(Items.f_42659_)
                || s.m_150930_(Items.f_42582_) || s.m_150930_(Items.f_42698_);
    }

    /**
     * Empty stacks and non-armour items in the armour slots are not counted, so the result never
     * exceeds the number of armour slots.
     */
    private static int armorWorn(ServerPlayer player) {
        int n = 0;
        for (ItemStack s : player.m_150109_().f_35975_)
            if (!s.m_41619_() && s.m_41720_() instanceof ArmorItem)
                n++;
        return n;
    }

    /** Есть ли в радиусе не меньше need блоков, попадающих под предикат. */
    private static boolean countPlaced(ServerLevel level, ServerPlayer player, int need, Predicate<Block> test) {
        int n = 0;
        BlockPos center = player.m_20183_();
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-NEAR, -4, -NEAR), center.m_7918_(NEAR, 4, NEAR))) {
            if (level.m_46749_(pos) && test.test(level.m_8055_(pos).m_60734_()) && ++n >= need)
                return true;
        }
        return false;
    }

    /** Есть ли хоть один блок, попадающий под предикат (поиск останавливается на первом). */
    private static boolean hasNear(ServerLevel level, ServerPlayer player, Predicate<BlockState> test) {
        // Stops at the first loaded position whose state passes the test; in the worst case it
        // scans all 2601 positions.
        BlockPos center = player.m_20183_();
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-NEAR, -4, -NEAR), center.m_7918_(NEAR, 4, NEAR))) {
            if (level.m_46749_(pos) && test.test(level.m_8055_(pos)))
                return true;
        }
        return false;
    }

    /**
     * A tally of 30 with 44 items in the inventory gives 44; a tally of 50 with 10 items held
     * gives 50.
     */
    private static int earned(ServerPlayer player, String key, Predicate<ItemStack> test) {
        // Честный заработок и текущий инвентарь - берём больший.
        return Math.max(TmEarned.get(player, key), countItems(player, test));
    }

    /**
     * Sums stack sizes rather than the number of stacks over the three inventory lists, so two
     * stacks of 16 give 32.
     */
    private static int countItems(ServerPlayer player, Predicate<ItemStack> test) {
        int n = 0;
        for (ItemStack s : player.m_150109_().f_35974_)
            if (test.test(s))
                n += s.m_41613_();
        for (ItemStack s : player.m_150109_().f_35976_)
            if (test.test(s))
                n += s.m_41613_();
        for (ItemStack s : player.m_150109_().f_35975_)
            if (test.test(s))
                n += s.m_41613_();
        return n;
    }

    private static boolean hasItem(ServerPlayer player, String ns, String path) {
        Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.fromNamespaceAndPath(ns, path));
        return item != null && countItems(player, s -> s.m_150930_(item)) >= 1;
    }

    /**
     * The sound is looked up from the registry on each call and skipped if it is missing; it plays
     * at volume 0.35 and pitch 1.6.
     */
    private static void click(ServerLevel level, ServerPlayer player) {
        SoundEvent click = ForgeRegistries.SOUND_EVENTS
                .getValue(ResourceLocation.fromNamespaceAndPath(TheStalkerMod.MODID, "click"));
        // Только игроку - тихий щелчок.
        if (click != null)
            player.m_6330_(click, SoundSource.MASTER, 0.35f, 1.6f);
    }

    // ---- связь с экраном ----------------------------------------------------

    public static void send(ServerPlayer player, int day, int mask) {
        // Reads the ever-flags from storage, so callers pass only the day and the mask. Goal bits
        // sit at 0..3 while the flags use bits 20 and 21, so they never collide. The packet also
        // carries the starting Z of the north walk and whether the note for that day was read.
        CompoundTag data = persisted(player);
        // К маске добавляем флаги «дом/ферма были хоть раз».
        int viewMask = mask
                | (data.m_128471_(KEY_HOUSE_EVER) ? EVER_HOUSE : 0)
                | (data.m_128471_(KEY_FARM_EVER) ? EVER_FARM : 0);
        TmNet.toClient(player, new TmGoalPacket(day, viewMask, data.m_128451_(KEY_NORTH_Z),
                TmNote.wasRead(player, day)));
    }

    /**
     * Rebuilds the client view from the stored day and mask without running any checks.
     */
    public static void resend(ServerPlayer player) {
        CompoundTag data = persisted(player);
        send(player, data.m_128451_(KEY_DAY), data.m_128451_(KEY_MASK));
    }

    @SubscribeEvent
    public static void onLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player))
            return;
        // The values are read inside the delayed task, so they reflect the tag as it stands 20
        // ticks after login.
        CompoundTag data = persisted(player);
        // Чуть позже входа, чтобы клиент успел загрузиться.
        TheStalkerMod.queueServerWork(20, () -> send(player, data.m_128451_(KEY_DAY), data.m_128451_(KEY_MASK)));
    }

    // ---- события дней -------------------------------------------------------

    private static final Set<Item> COOKED = Set.of(
            Items.f_42580_, Items.f_42486_,
            Items.f_42582_, Items.f_42659_,
            Items.f_42698_, Items.f_42530_,
            Items.f_42531_);

    /**
     * Any finished use of one of the seven items in COOKED sets the day's meal flag, which day 4
     * goal 0 reads; newDay clears it.
     */
    @SubscribeEvent
    public static void onFinishUsing(LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof ServerPlayer player))
            return;
        if (!COOKED.contains(event.getItem().m_41720_()))
            return;
        persisted(player).m_128379_(KEY_ATE, true);
    }

    /**
     * Counts animal kills by a server player on day 4 after the day's note has been read. The
     * first kill is free, each later kill adds a strike, and only the second kill also plays the
     * voice line. For example, a third kill raises the count to 3, adds a strike and stays silent.
     */
    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        LivingEntity dead = event.getEntity();
        // Client-side deaths and deaths of non-animals are ignored.
        if (dead.m_9236_().m_5776_() || !(dead instanceof Animal))
            return;
        // Only deaths whose damage source names a server player on a server level are counted.
        if (!(event.getSource().m_7639_() instanceof ServerPlayer player)
                || !(player.m_9236_() instanceof ServerLevel level))
            return;
        TmState tm = TmState.get(level);
        if (tm == null)
            return;
        if (tm.getDay() != KILL_DAY)
            return;
        // Считаем только после прочтения записки дня.
        if (!TmNote.wasRead(player, KILL_DAY))
            return;
        CompoundTag data = persisted(player);
        // The counter is reset by newDay, so each day starts again from zero.
        int kills = data.m_128451_(KEY_KILLS) + 1;
        data.m_128405_(KEY_KILLS, kills);
        if (kills <= 1)
            return; // первой не считаем
        // Со второго убийства - штраф.
        tm.addStrike();
        if (kills == 2)
            TmVoice.entity(player, "counted");
    }

    // ---- публичный API ------------------------------------------------------

    public static boolean turnedAround(ServerPlayer player) {
        return persisted(player).m_128471_(KEY_TURNED);
    }

    /**
     * True once the ending has been queued on the current day.
     */
    public static boolean reachedNorth(ServerPlayer player) {
        return persisted(player).m_128471_(KEY_ENDING);
    }

    public static void stoppedBelow(ServerPlayer player) {
        persisted(player).m_128379_(KEY_STOPPED, true);
    }

    public static void slept(ServerPlayer player) {
        persisted(player).m_128379_(KEY_SLEPT, true);
    }


    /** Готовность дома в процентах. */
    public static int housePercent(ServerPlayer player) {
        // Returns the last scanned percentage rather than running a fresh scan.
        return persisted(player).m_128451_(KEY_HOUSE);
    }

    /** Закрыты ли все цели дня. */
    public static boolean allDone(ServerPlayer player, int day) {
        // A day with no goals is never complete, even though its full mask of 0 would match an
        // empty mask.
        return count(day) > 0 && mask(player) == full(day);
    }

    public static int mask(ServerPlayer player) {
        return persisted(player).m_128451_(KEY_MASK);
    }

    /**
     * Only server-side player instances pass this test.
     */
    public static boolean isPlayer(Player player) {
        return player instanceof ServerPlayer;
    }
}
