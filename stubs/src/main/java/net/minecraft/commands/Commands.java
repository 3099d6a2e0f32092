// Stand-in for Minecraft's Commands: the server's dispatcher with `summon` carried out and other vanilla commands kept as run; runs typed commands, reporting errors to the source.
package net.minecraft.commands;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class Commands {
    private static final Logger LOGGER = LogManager.getLogger("Commands");
    /** Vanilla commands the files run that are kept and printed, not carried out. */
    private static final List<String> KEPT = List.of("tp", "teleport", "execute", "gamerule", "playsound", "stopsound", "title", "effect", "particle", "kill");

    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        dispatcher.register(m_82127_("summon").requires(s -> s.m_6761_(2))
                .then(m_82129_("entity", ENTITY_ID).executes(c -> summon(c, null, null))
                        .then(m_82129_("pos", POSITION).executes(c -> summon(c, c.getArgument("pos", Coordinates.class), null))
                                .then(m_82129_("nbt", COMPOUND).executes(c -> summon(c, c.getArgument("pos", Coordinates.class), c.getArgument("nbt", CompoundTag.class)))))));
        // Any text after these names is accepted unparsed and the command reports success, where
        // the game would check the arguments and reject bad ones.
        for (String name : KEPT)
            dispatcher.register(m_82127_(name).requires(s -> s.m_6761_(2)).executes(Commands::kept)
                    .then(m_82129_("arguments", REST).executes(Commands::kept)));
    }

    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) { return LiteralArgumentBuilder.literal(name); }
    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) { return m_82127_(name); }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> m_82094_() { return dispatcher; }

    /** performPrefixedCommand: runs a typed command (a leading "/" is dropped); errors go to the source as the game words them. */
    public int m_230957_(CommandSourceStack source, String command) {
        String input = command.startsWith("/") ? command.substring(1) : command;
        try {
            // The input goes straight to the dispatcher; Forge's version first posts a
            // CommandEvent, which can cancel or replace the command.
            return dispatcher.execute(input, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getRawMessage().getString()));
            if (e.getContext() != null) source.m_81352_(Component.m_237113_(e.getContext()));
        } catch (RuntimeException e) {
            LOGGER.error("Command exception: /{}", input, e);
            source.m_81352_(Component.m_237113_("An unexpected error occurred trying to execute that command"));
        }
        return 0;
    }

    private static int kept(CommandContext<CommandSourceStack> context) {
        ServerPlayer player = context.getSource().m_230896_();
        if (player != null) player.seen("command", context.getInput());
        else LOGGER.info("command: {}", context.getInput());
        return 1;
    }

    private static int summon(CommandContext<CommandSourceStack> context, Coordinates pos, CompoundTag nbt) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        ResourceLocation id = context.getArgument("entity", ResourceLocation.class);
        if (!ForgeRegistries.ENTITY_TYPES.containsKey(id))
            throw new CommandSyntaxException("Can't find element '" + id + "' of type 'minecraft:entity_type'");
        // No bounds check is made on the position; the game refuses positions outside the
        // spawnable area with its own error.
        Vec3 at = pos == null ? source.m_81371_() : pos.resolve(source.m_81371_());
        CompoundTag tag = nbt == null ? new CompoundTag() : nbt.m_6426_();
        tag.m_128359_("id", id.toString());
        ServerLevel level = source.m_81372_();
        Entity entity = EntityType.m_20645_(tag, level, e -> {
            e.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, e.m_146908_(), e.m_146909_());
            return e;
        });
        // Without NBT the mob gets its spawn setup, as a command spawn.
        if (nbt == null && entity instanceof Mob mob) EntityType.standinFinalizeSpawn(mob, level, MobSpawnType.COMMAND);
        // A failed add gives the same message as a failed creation; the game reports duplicate
        // UUIDs separately and adds the entity together with its passengers.
        if (entity == null || !level.m_7967_(entity)) throw new CommandSyntaxException("Unable to summon entity");
        source.m_288197_(() -> Component.m_237113_("Summoned new " + entity.m_7755_().getString()), true);
        return 1;
    }

    /** Three coordinates, each absolute or ~relative to the source position. */
    private record Coordinates(double[] values, boolean[] relative) {
        Vec3 resolve(Vec3 origin) {
            return new Vec3(relative[0] ? origin.f_82479_ + values[0] : values[0],
                    relative[1] ? origin.f_82480_ + values[1] : values[1],
                    relative[2] ? origin.f_82481_ + values[2] : values[2]);
        }
    }

    private static final ArgumentType<ResourceLocation> ENTITY_ID = reader -> {
        int start = reader.getCursor();
        while (reader.canRead() && (StringReader.isAllowedInUnquotedString(reader.peek()) || reader.peek() == ':' || reader.peek() == '/')) reader.skip();
        String id = reader.getString().substring(start, reader.getCursor());
        if (id.isEmpty()) throw reader.error("Invalid ID");
        return ResourceLocation.parse(id);
    };

    private static final ArgumentType<Coordinates> POSITION = reader -> {
        double[] values = new double[3];
        boolean[] relative = new boolean[3];
        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                if (!reader.canRead() || reader.peek() != ' ') throw reader.error("Incomplete (expected 3 coordinates)");
                reader.skip();
            }
            if (!reader.canRead()) throw reader.error("Incomplete (expected 3 coordinates)");
            // Only absolute and ~ coordinates are read; a ^ local coordinate, which the game
            // accepts, makes readDouble fail here.
            relative[i] = reader.peek() == '~';
            if (relative[i]) reader.skip();
            boolean number = reader.canRead() && reader.peek() != ' ';
            int start = reader.getCursor();
            values[i] = number ? reader.readDouble() : 0;
            // A whole absolute x or z means the block's centre.
            if (!relative[i] && i != 1 && reader.getString().substring(start, reader.getCursor()).indexOf('.') < 0) values[i] += 0.5;
        }
        return new Coordinates(values, relative);
    };

    private static final ArgumentType<CompoundTag> COMPOUND = reader -> {
        String text = reader.getRemaining();
        CompoundTag tag = TagParser.m_129359_(text);
        reader.setCursor(reader.getString().length());
        return tag;
    };

    private static final ArgumentType<String> REST = reader -> {
        String text = reader.getRemaining();
        reader.setCursor(reader.getString().length());
        return text;
    };
}
