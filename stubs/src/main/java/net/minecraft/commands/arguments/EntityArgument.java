// Stand-in for Minecraft's EntityArgument: parses a selector or a player name; getEntities resolves it.
package net.minecraft.commands.arguments;

import java.util.Collection;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class EntityArgument implements ArgumentType<EntitySelector> {
    /** entities(): any number of entities. */
    public static EntityArgument m_91460_() { return new EntityArgument(); }

    /** getEntities: at least one entity. */
    public static Collection<? extends Entity> m_91461_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        Collection<? extends Entity> found = context.getArgument(name, EntitySelector.class).m_121160_(context.getSource());
        if (found.isEmpty()) throw new CommandSyntaxException("No entity was found");
        return found;
    }

    @Override
    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (!reader.canRead() || reader.peek() != '@') {
            String name = reader.readUnquotedString();
            if (name.isEmpty()) throw reader.error("Invalid name or UUID");
            // Only a player name is accepted here; the game's parser also takes a UUID and then
            // matches any entity with that id.
            return new EntitySelector((char) 0, name, null, null, Integer.MAX_VALUE);
        }
        reader.skip();
        char kind = reader.canRead() ? reader.read() : ' ';
        if ("sparte".indexOf(kind) < 0) {
            reader.setCursor(start);
            throw reader.error("Unknown selector type '@" + kind + "'");
        }
        ResourceLocation type = null;
        String tag = null;
        int limit = Integer.MAX_VALUE;
        if (reader.canRead() && reader.peek() == '[') {
            reader.skip();
            while (reader.canRead() && reader.peek() != ']') {
                reader.skipWhitespace();
                String option = reader.readUnquotedString();
                reader.skipWhitespace();
                if (!reader.canRead() || reader.read() != '=') throw reader.error("Expected value for option '" + option + "'");
                reader.skipWhitespace();
                StringBuilder value = new StringBuilder();
                while (reader.canRead() && reader.peek() != ',' && reader.peek() != ']') value.append(reader.read());
                String v = value.toString().trim();
                // Options other than type, tag and limit are skipped without error, and a repeated
                // tag replaces the earlier one; the game rejects unknown options and requires
                // every tag given.
                if (option.equals("type")) type = ResourceLocation.parse(v);
                else if (option.equals("tag")) tag = v;
                else if (option.equals("limit")) limit = Integer.parseInt(v);
                if (reader.canRead() && reader.peek() == ',') reader.skip();
            }
            if (!reader.canRead()) throw reader.error("Expected end of options");
            reader.skip();
        }
        return new EntitySelector(kind, null, type, tag, limit);
    }
}
