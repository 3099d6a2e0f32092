// Stand-in for Brigadier's CommandDispatcher: holds the command tree, parses typed input along it and runs the command reached.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

/**
 * Unlike Brigadier's dispatcher, this one follows no redirects or forks, runs only the one command
 * reached and offers no suggestions or usage text.
 */
public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        root.addChild(command.build());
        @SuppressWarnings("unchecked") LiteralCommandNode<S> node = (LiteralCommandNode<S>) root.getChild(command.getLiteral());
        return node;
    }

    /** Parses the input (without a leading slash), checks requirements and runs the command; errors as the game words them. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Parsed<S> parsed = parse(root, new StringReader(input), source, new HashMap<>());
        StringReader reader = parsed.reader;
        if (reader.canRead()) {
            if (parsed.errors.size() == 1) throw parsed.errors.get(0);
            if (parsed.node == root) throw new CommandSyntaxException("Unknown or incomplete command, see below for error", input, reader.getCursor());
            throw new CommandSyntaxException("Incorrect argument for command", input, reader.getCursor());
        }
        if (parsed.node.getCommand() == null)
            throw new CommandSyntaxException("Unknown or incomplete command, see below for error", input, reader.getCursor());
        return parsed.node.getCommand().run(new CommandContext<>(source, input, parsed.arguments));
    }

    /** The literal child named by the next word if there is one, else the argument children. */
    private List<CommandNode<S>> relevant(CommandNode<S> node, StringReader reader) {
        String rest = reader.getRemaining();
        int space = rest.indexOf(' ');
        CommandNode<S> literal = node.getChild(space < 0 ? rest : rest.substring(0, space));
        if (literal instanceof LiteralCommandNode) return List.of(literal);
        List<CommandNode<S>> arguments = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) if (child instanceof ArgumentCommandNode) arguments.add(child);
        return arguments;
    }

    private record Parsed<S>(CommandNode<S> node, StringReader reader, Map<String, Object> arguments, List<CommandSyntaxException> errors) {
    }

    private Parsed<S> parse(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments) {
        List<CommandSyntaxException> errors = new ArrayList<>();
        Parsed<S> best = null;
        for (CommandNode<S> child : relevant(node, reader)) {
            if (!child.canUse(source)) continue;
            StringReader r = new StringReader(reader.getString());
            r.setCursor(reader.getCursor());
            Object value;
            try {
                value = child.parse(r);
                if (r.canRead() && r.peek() != ' ')
                    throw r.error("Expected whitespace to end one argument, but found trailing data");
            } catch (CommandSyntaxException e) {
                errors.add(e);
                continue;
            }
            Map<String, Object> args = new HashMap<>(arguments);
            if (child instanceof ArgumentCommandNode) args.put(child.getName(), value);
            Parsed<S> result;
            if (r.canRead() && !child.getChildren().isEmpty()) {
                r.skip();
                result = parse(child, r, source, args);
            } else {
                result = new Parsed<>(child, r, args, List.of());
            }
            // Brigadier sorts candidates, preferring those that read all input and then those with
            // no errors; here the first candidate stays unless a later one reads all input and it
            // does not.
            if (best == null || best.reader.canRead() && !result.reader.canRead()) best = result;
        }
        return best != null ? best : new Parsed<>(node, reader, arguments, errors);
    }
}
