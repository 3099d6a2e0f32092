/*
 * Builds and registers the operator-only /silence command tree when Forge fires its
 * command-registration event, with one subcommand per rehearsal action. Each branch reads the
 * level of the command source, looks up the shared TmState for that level where it needs one, and
 * passes the work to a Tm* helper class. The command keeps no state of its own between calls.
 * Branches that act on a player first check that the sender is a ServerPlayer and otherwise reply
 * that a player is needed. Branches that need TmState return 0 with no reply when it is missing,
 * and all other replies go through say, which returns 1.
 */
package net.mcreator.thestalker.tm;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * /silence - rehearsal control surface. Requires permission level 2.
 */
@Mod.EventBusSubscriber(modid = "the_stalker")
public final class TmCommand {

    /**
     * Root literal name. The "mode" reply spells "/silence" out in its usage hint, so that text
     * must change along with this value.
     */
    public static final String NAME = "silence";

    /**
     * Only the static handlers are used, so the class is never instantiated.
     */
    private TmCommand() {}

    /**
     * Builds every branch on one root builder and registers it with the dispatcher only at the
     * end. A branch attached after that final register call would not be part of the tree.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // The requires predicate is tested against each source, so a source below level 2 can
        // neither see nor run any subcommand below the root.
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.m_82127_(NAME)
                .requires(s -> s.m_6761_(2));

        // The bare info literal delegates to the info method below, which prints a summary of the
        // level's TmState.
        root.then(Commands.m_82127_("info").executes(TmCommand::info));

        root.then(Commands.m_82127_("director").executes(ctx -> {
            // silencedCount works as a three-way signal: a negative value means the director has
            // not run yet, zero means it is turned off by config, and a positive value is the
            // number of procedures it silenced. For example, 3 gives the third reply, ending in
            // "3".
            int off = TmDirector.silencedCount();
            String head = off < 0 ? "режиссёр ещё не отработал"
                    : off == 0 ? "режиссёр ОТКЛЮЧЁН конфигом: события мода работают сами"
                    : "режиссёр наш, снято процедур " + off;
            TmState st = TmState.get(ctx.getSource().m_81372_());
            // Without a TmState the plan falls back to day 1. The goals and note branches use the
            // same fallback.
            int day = st == null ? 1 : st.getDay();
            return say(ctx, head
                    + System.lineSeparator() + "снято: " + String.join(", ", TmDirector.silencedNames())
                    + System.lineSeparator() + "по расписанию: " + String.join(", ", TmDirector.sceneNames())
                    + System.lineSeparator() + "оставлено: " + String.join(", ", TmDirector.keptNames())
                    + System.lineSeparator() + "план дня " + day + ": " + TmScenes.planOf(day)
                    + System.lineSeparator() + "сейчас вооружена: " + (TmScenes.armed() == null ? "нет" : TmScenes.armed()));
        }));

        // Brigadier enforces the 1..999 bound before the executor runs, so setDay never receives
        // zero or a negative day.
        root.then(Commands.m_82127_("day").then(Commands
                .m_82129_("n", IntegerArgumentType.integer(1, 999))
                .executes(ctx -> {
                    ServerLevel level = ctx.getSource().m_81372_();
                    int n = IntegerArgumentType.getInteger(ctx, "n");
                    TmTime.setDay(level, n);
                    return say(ctx, "день " + n);
                })));

        // Loss is limited to 0..6. It is first stored with forceLoss and then applied to the world
        // with TmLoss.apply using the same n, so the stored level and the applied effects agree.
        root.then(Commands.m_82127_("loss").then(Commands
                .m_82129_("n", IntegerArgumentType.integer(0, 6))
                .executes(ctx -> {
                    TmState st = TmState.get(ctx.getSource().m_81372_());
                    if (st == null) {
                        return 0;
                    }
                    int n = IntegerArgumentType.getInteger(ctx, "n");
                    st.forceLoss(n);
                    TmLoss.apply(ctx.getSource().m_81372_(), n);
                    return say(ctx, "уровень потерь " + n + ", применено");
                })));

        // Chapters are limited to 1..3 by the argument. Only the stored state changes here;
        // nothing is applied to the world.
        root.then(Commands.m_82127_("chapter").then(Commands
                .m_82129_("n", IntegerArgumentType.integer(1, 3))
                .executes(ctx -> {
                    TmState st = TmState.get(ctx.getSource().m_81372_());
                    if (st == null) {
                        return 0;
                    }
                    int n = IntegerArgumentType.getInteger(ctx, "n");
                    st.setChapter(n);
                    return say(ctx, "глава " + n);
                })));

        root.then(Commands.m_82127_("nightmare").executes(ctx -> {
            ServerLevel level = ctx.getSource().m_81372_();
            // A console source has no entity, so the instanceof test fails and the branch only
            // replies that a player is needed.
            Entity sender = ctx.getSource().m_81373_();
            if (sender instanceof ServerPlayer p) {
                TmNightmare.forget(p); // reset first so the nightmare can start again
                TmNightmare.begin(level, p);
                return say(ctx, "кошмар запущен");
            }
            return say(ctx, "нужен игрок");
        }));

        // Removes every gated creature in the level at once.
        root.then(Commands.m_82127_("purge").executes(ctx -> {
            ServerLevel level = ctx.getSource().m_81372_();
            int killed = 0;
            // Only entities TmMobs reports as gated are removed, and the count covers just those.
            // A copy is walked, since a discard changes the level's own list.
            for (Entity e : TmMobs.entities(level)) {
                // Entities for which isGated returns false are left in place and are not counted.
                if (TmMobs.isGated(e)) {
                    e.m_146870_();
                    killed++;
                }
            }
            return say(ctx, "убрано существ: " + killed);
        }));

        // Clears marks stuck on the player.
        root.then(Commands.m_82127_("unstick").executes(ctx -> {
            Entity sender = ctx.getSource().m_81373_();
            if (sender instanceof ServerPlayer p) {
                return say(ctx, "снято зависших меток: " + TmUnstick.clear(p));
            }
            return say(ctx, "нужен игрок");
        }));

        // Starts the opening cutscene for the player.
        root.then(Commands.m_82127_("opening").executes(ctx -> {
            ServerLevel level = ctx.getSource().m_81372_();
            Entity sender = ctx.getSource().m_81373_();
            if (sender instanceof ServerPlayer p) {
                TmOpening.begin(level, p);
                return say(ctx, "катсцена пошла");
            }
            return say(ctx, "нужен игрок");
        }));

        // Forces the meeting here and now.
        root.then(Commands.m_82127_("meet").executes(ctx -> {
            ServerLevel level = ctx.getSource().m_81372_();
            Entity sender = ctx.getSource().m_81373_();
            if (sender instanceof ServerPlayer p) {
                // force reports only success or failure, so the failure reply names both possible
                // causes: the Apollyon mod is missing, or there is no level ground ahead.
                return TmApollyon.force(level, p)
                        ? say(ctx, "встреча пошла, второй удар через 16-28 секунд после неё")
                        : say(ctx, "не встало: нет мода Apollyon или впереди нет ровного места");
            }
            return say(ctx, "нужен игрок");
        }));

        // Forces the eyes to appear to the side of the player's view.
        root.then(Commands.m_82127_("eyes").executes(ctx -> {
            ServerLevel level = ctx.getSource().m_81372_();
            Entity sender = ctx.getSource().m_81373_();
            if (sender instanceof ServerPlayer p) {
                return TmEyes.force(level, p)
                        ? say(ctx, "горят 3 секунды, сбоку от взгляда, в 21-34 блоках. Смотреть в упор - погаснут")
                        : say(ctx, "не встало: нет мода Whispering Spirits или сбоку всё закрыто");
            }
            return say(ctx, "нужен игрок");
        }));

        // Starts the dweller near the player.
        root.then(Commands.m_82127_("dweller").executes(ctx -> {
            ServerLevel level = ctx.getSource().m_81372_();
            Entity sender = ctx.getSource().m_81373_();
            if (sender instanceof ServerPlayer p) {
                // The wait is stored in the player's persistent data as a long, and 0 is written
                // before begin is called.
                p.getPersistentData().m_128356_("TmDwellerNext", 0L); // clear the wait so it can start now
                return TmDweller.begin(level, p)
                        ? say(ctx, "смотрит 12 секунд, потом идёт и копает")
                        : say(ctx, "не встало: нет мода или рядом нет тёмного места в камне");
            }
            return say(ctx, "нужен игрок");
        }));

        // Leaves a trace of the given kind near the player.
        root.then(Commands.m_82127_("trace").then(Commands.m_82129_("kind",
                StringArgumentType.word()).executes(ctx -> {
            ServerLevel level = ctx.getSource().m_81372_();
            Entity sender = ctx.getSource().m_81373_();
            if (sender instanceof ServerPlayer p) {
                String kind = StringArgumentType.getString(ctx, "kind");
                // force returns the block where the trace was left, or null. The word is passed
                // through unchecked; the null reply names kill and tree as the kinds on offer.
                BlockPos at = TmTraces.force(level, p, kind);
                return at == null
                        ? say(ctx, "не встало: есть kill и tree, нужно открытое место рядом, а для tree ещё и дерево с кроной")
                        : say(ctx, "след " + kind + " оставлен в " + at.m_123341_() + " " + at.m_123342_() + " " + at.m_123343_());
            }
            return say(ctx, "нужен игрок");
        })));

        // Ending previews, one subcommand per ending.
        LiteralArgumentBuilder<CommandSourceStack> ending = Commands.m_82127_("ending");
        // One literal is registered per ending name. Each lambda captures its own loop value of
        // kind, so each branch switches on its own name.
        for (String kind : new String[] { "obeyed", "disobeyed", "turned", "forgiven" }) {
            ending.then(Commands.m_82127_(kind).executes(ctx -> {
                // This branch uses the source's player instead of the entity check. It returns 0
                // with no reply when there is no player or the player is not in a ServerLevel.
                ServerPlayer p = ctx.getSource().m_230896_();
                if (p == null || !(p.m_9236_() instanceof ServerLevel sl)) {
                    return 0;
                }
                TmSlides.Show show = switch (kind) {
                    case "obeyed" -> TmSlides.ENDING_OBEYED;
                    case "disobeyed" -> TmSlides.ENDING_DISOBEYED;
                    case "turned" -> TmSlides.ENDING_TURNED;
                    // Only four names are registered, so "forgiven" is the only one that reaches
                    // the default and previews TURN_BACK.
                    default -> TmSlides.TURN_BACK;
                };
                TmEnding.preview(sl, p, show);
                // Seconds are lengthTicks / 20 with integer division, so a 250-tick show is
                // reported as 12 seconds.
                ctx.getSource().m_288197_(() -> Component.m_237113_("концовка " + kind
                        + ": " + show.frames().length + " кадров, " + show.lengthTicks() / 20 + " секунд"), false);
                return 1;
            }));
        }
        root.then(ending);

        root.then(Commands.m_82127_("credits").executes(ctx -> {
            Entity sender = ctx.getSource().m_81373_();
            if (sender instanceof ServerPlayer p) {
                TmEnding.roll(p);
                return say(ctx, "титры пошли");
            }
            return say(ctx, "нужен игрок");
        }));

        // Arms a scene by id.
        root.then(Commands.m_82127_("scene").then(Commands.m_82129_("id",
                StringArgumentType.word()).executes(ctx -> {
            String id = StringArgumentType.getString(ctx, "id");
            // An unknown id is rejected before anything is armed, and the reply lists every id
            // from TmScenes.names().
            if (!TmScenes.isKnown(id)) {
                return say(ctx, "нет такой сцены: " + id + System.lineSeparator()
                        + "есть: " + String.join(", ", TmScenes.names()));
            }
            TmScenes.arm(ctx.getSource().m_81372_(), id);
            return say(ctx, "сцена " + id + " назначена");
        })));

        root.then(Commands.m_82127_("skip").executes(ctx -> {
            ServerLevel level = ctx.getSource().m_81372_();
            TmState st = TmState.get(level);
            if (st == null) {
                return 0;
            }
            // skipToDawn receives both the level and its state. The branch does nothing and
            // returns 0 when no state exists.
            TmTime.skipToDawn(level, st);
            return say(ctx, "промотали до рассвета");
        }));

        LiteralArgumentBuilder<CommandSourceStack> phase = Commands.m_82127_("phase");
        // Adds one lowercased literal per TmPhase constant, each taking an entity selector. The
        // captured constant p is the phase applied to every matched entity.
        for (TmPhase p : TmPhase.values()) {
            phase.then(Commands.m_82127_(p.name().toLowerCase())
                    .then(Commands.m_82129_("targets", EntityArgument.m_91460_())
                            .executes(ctx -> {
                                // n counts the matched entities, so the reply tells how many
                                // received the phase.
                                int n = 0;
                                for (Entity e : EntityArgument.m_91461_(ctx, "targets")) {
                                    TmControl.setPhase(e, p);
                                    n++;
                                }
                                return say(ctx, "фаза " + p.name().toLowerCase() + " для " + n);
                            })));
        }
        root.then(phase);

        root.then(Commands.m_82127_("flag")
                .then(Commands.m_82129_("name", StringArgumentType.word())
                        .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                .executes(ctx -> {
                                    TmState st = TmState.get(ctx.getSource().m_81372_());
                                    if (st == null) {
                                        return 0;
                                    }
                                    // The flag name is any single word and is not checked against
                                    // a list here. The info summary later shows the flags held in
                                    // the state.
                                    String name = StringArgumentType.getString(ctx, "name");
                                    boolean value = BoolArgumentType.getBool(ctx, "value");
                                    st.setFlag(name, value);
                                    return say(ctx, "флаг " + name + " = " + value);
                                }))));

        root.then(Commands.m_82127_("goals").executes(ctx -> {
            Entity sender = ctx.getSource().m_81373_();
            if (sender instanceof ServerPlayer p) {
                TmState st = TmState.get(ctx.getSource().m_81372_());
                int day = st == null ? 1 : st.getDay();
                int mask = TmGoals.mask(p);
                StringBuilder out = new StringBuilder("день " + day
                        + ", дом " + TmGoals.housePercent(p) + "%");
                // TASKS is indexed by day minus one, so a day beyond TASKS.length shows only the
                // header line with no tasks.
                String[] tasks = (day >= 1 && day <= TmGoals.TASKS.length) ? TmGoals.TASKS[day - 1] : new String[0];
                // Bit i of the mask marks task i as done. For example, mask 5 (binary 101) ticks
                // the first and third tasks and leaves the second unticked.
                for (int i = 0; i < tasks.length; i++) {
                    out.append(System.lineSeparator())
                            .append((mask & (1 << i)) != 0 ? "[x] " : "[ ] ")
                            .append(tasks[i]);
                }
                return say(ctx, out.toString());
            }
            return say(ctx, "нужен игрок");
        }));

        // Show how much the house already resembles the floor plan.
        root.then(Commands.m_82127_("house").executes(ctx -> {
            Entity sender = ctx.getSource().m_81373_();
            if (sender instanceof ServerPlayer p) {
                ServerLevel level = ctx.getSource().m_81372_();
                int pct = TmHouse.percent(level, p);
                // First the total, then the breakdown.
                say(ctx, "дом: совпадение с чертежом " + pct + "%, нужно " + TmHouse.pass() + "%");
                say(ctx, TmHouse.explain(level, p));
                // The garden bed is reported only when a layout is chosen.
                int farm = TmHouse.farmPercent(level, p);
                int sown = TmHouse.farmSown(level, p);
                // A negative sown value means no garden layout is chosen, and then the percentages
                // are left out.
                return sown < 0
                        ? say(ctx, "грядка: макет не выбран")
                        : say(ctx, "грядка: совпадение " + farm + "%, нужно " + TmHouse.farmPass() + "%, засажено " + sown + "%");
            }
            return say(ctx, "нужен игрок");
        }));

        // Rehearsal: spawn a creature by id in front of the player.
        root.then(Commands.m_82127_("spawn").then(Commands
                .m_82129_("id", StringArgumentType.string())
                .executes(ctx -> {
                    ServerLevel level = ctx.getSource().m_81372_();
                    Entity sender = ctx.getSource().m_81373_();
                    if (sender instanceof ServerPlayer p) {
                        String raw = StringArgumentType.getString(ctx, "id");
                        // Ids without a namespace default to the mod's own.
                        ResourceLocation id = ResourceLocation
                                .m_135820_(raw.contains(":") ? raw : "the_stalker:" + raw);
                        // A null parse result leads to a null type, which gets the same "no such
                        // entity" reply as an id that is not in the registry.
                        EntityType<?> type = id == null ? null
                                : ForgeRegistries.ENTITY_TYPES.getValue(id);
                        if (type == null) {
                            return say(ctx, "нет такой сущности: " + raw);
                        }
                        Entity e = type.m_20615_(level);
                        if (e == null) {
                            return say(ctx, "не создалась: " + id);
                        }

                        // 3 blocks in front, turned to face the player.
                        Vec3 look = p.m_20154_().m_82541_();
                        // The yaw is the player's yaw plus 180 degrees, wrapped, so the entity
                        // faces back toward the player. Its pitch is set to 0.
                        e.m_7678_(p.m_20185_() + look.f_82479_ * 3, p.m_20186_(),
                                p.m_20189_() + look.f_82481_ * 3, Mth.m_14177_(p.m_146908_() + 180), 0);
                        // Only Mob instances get no AI, kept persistence and the OBSERVE phase.
                        // Any other entity type is passed on as it was created.
                        if (e instanceof Mob mob) {
                            mob.m_21557_(true); // no AI
                            mob.m_21530_();     // keep it from despawning
                            // Keep it watching rather than attacking.
                            TmControl.setPhase(mob, TmPhase.OBSERVE);
                        }
                        // Spawning goes through the scripted gate.
                        return TmSpawns.spawnScripted(level, e)
                                ? say(ctx, "поставлен " + id + ", стоит смирно и не бьёт")
                                : say(ctx, "замок не пустил: " + id);
                    }
                    return say(ctx, "нужен игрок");
                })));

        // Leaves the note for the current day again.
        root.then(Commands.m_82127_("note").executes(ctx -> {
            ServerLevel level = ctx.getSource().m_81372_();
            Entity sender = ctx.getSource().m_81373_();
            if (sender instanceof ServerPlayer p) {
                TmState st = TmState.get(level);
                int day = st == null ? 1 : st.getDay();
                // forget runs before leave. Without it, leave might not place a note that was
                // already left for this player.
                TmNote.forget(p); // reset first so the note can be left again
                TmNote.leave(level, p, day);
                return say(ctx, "записка дня " + day + " оставлена");
            }
            return say(ctx, "нужен игрок");
        }));

        // Shows the player's current microphone loudness.
        root.then(Commands.m_82127_("mic").executes(ctx -> {
            Entity sender = ctx.getSource().m_81373_();
            if (sender instanceof ServerPlayer p) {
                // The level is reported on a 0..100 scale beside the LOUD threshold.
                int lvl = TmMic.level(p);
                // The threshold shown is TmMic.LOUD. A level of 0 cannot tell silence from an
                // unread microphone.
                return say(ctx, "громкость " + lvl + " из 100, порог " + TmMic.LOUD
                        + (lvl > 0 ? "" : " (ноль: либо тишина, либо микрофон не читается)"));
            }
            return say(ctx, "нужен игрок");
        }));

        // The bare "mode" literal only reports the current mode, its total minutes for the
        // chapter, and the minutes of the current day from minutes(day).
        root.then(Commands.m_82127_("mode").executes(ctx -> {
            TmState st = TmState.get(ctx.getSource().m_81372_());
            if (st == null) {
                return 0;
            }
            TmMode mode = st.getMode();
            return say(ctx, "режим " + mode.key() + ", вся глава " + mode.total()
                    + " мин, сегодняшние сутки " + mode.minutes(st.getDay()) + " мин"
                    + System.lineSeparator() + "сменить: /silence mode fast или /silence mode long");
        }));
        // Each pass registers another "mode" literal on the root. Brigadier merges children that
        // share a name, so the per-mode literals join the same node as the bare reporter above.
        for (TmMode m : TmMode.values()) {
            root.then(Commands.m_82127_("mode").then(Commands.m_82127_(m.key()).executes(ctx -> {
                TmState st = TmState.get(ctx.getSource().m_81372_());
                if (st == null) {
                    return 0;
                }
                // setMode only stores the new mode. The reply shows its chapter total in minutes.
                st.setMode(m);
                return say(ctx, "режим " + m.key() + ", вся глава " + m.total() + " мин");
            })));
        }

        // Plays a slideshow by name.
        root.then(Commands.m_82127_("slides").then(Commands.m_82129_("name",
                StringArgumentType.word()).executes(ctx -> {
            Entity sender = ctx.getSource().m_81373_();
            if (!(sender instanceof ServerPlayer p)) {
                return say(ctx, "нужен игрок");
            }
            String name = StringArgumentType.getString(ctx, "name");
            // byName returns null for an unknown name. The names in the error reply are written
            // inline here and are not read from TmSlides.
            TmSlides.Show show = TmSlides.byName(name);
            if (show == null) {
                return say(ctx, "нет такой катсцены: " + name + System.lineSeparator()
                        + "есть: ending_obeyed, ending_disobeyed, ending_turned, chapter_1, opening");
            }
            // The show plays for the sending player only. Its length is reported in whole seconds,
            // the same way as in the ending previews.
            TmSlides.play(p, show);
            return say(ctx, "катсцена " + name + ", кадров " + show.frames().length
                    + ", " + show.lengthTicks() / 20 + " секунд");
        })));

        // The tree is registered once, after every branch has been attached.
        event.getDispatcher().register(root);
    }

    /**
     * Builds a multi-line summary from the level's TmState: build stamp, day, chapter, loss,
     * strikes, day-cycle progress, time of day and flags. It returns 0 with no reply when no state
     * exists.
     */
    private static int info(CommandContext<CommandSourceStack> ctx) {
        ServerLevel level = ctx.getSource().m_81372_();
        TmState st = TmState.get(level);
        if (st == null) {
            return 0;
        }
        long cycle = st.getCycleTicks();
        long total = TmSchedule.cycleRealTicks(st.getDay()); // cycle length depends on the day
        String text = "сборка " + TmBuild.STAMP
                + "\nдень " + st.getDay() + ", глава " + st.getChapter()
                + ", потери " + st.getLoss() + ", ударов " + st.getStrikes()
                + "\nсутки " + total / 1200L + " мин, прошло "
                + (cycle * 100L / Math.max(1L, total)) + "%"
                + "\nигровое время " + (level.m_46468_() % 24000L)
                + "\nфлаги: " + (st.getFlags().isEmpty() ? "нет" : String.join(", ", st.getFlags()));
        return say(ctx, text);
    }

    // Sent as a normal success reply; false keeps it from being broadcast to operators.
    private static int say(CommandContext<CommandSourceStack> ctx, String text) {
        // The component is built in a supplier, so its text is only created if the feedback is
        // actually sent.
        ctx.getSource().m_288197_(() -> Component.m_237113_(text), false);
        return 1;
    }
}
