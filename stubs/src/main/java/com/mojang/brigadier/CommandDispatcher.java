// Stand-in for Brigadier's CommandDispatcher: holds the command tree, parses text against it (hiding
// nodes whose requirement the source fails), runs the parsed command and lists suggestions.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    /** Follows the deepest path of nodes that parse, preferring literals, in the order they were added. */
    public ParseResults<S> parse(String input, S source) {
        List<CommandNode<S>> nodes = new ArrayList<>();
        List<Integer> ends = new ArrayList<>();
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> current = root;
        StringReader reader = new StringReader(input);
        CommandSyntaxException error = null;
        while (reader.canRead()) {
            int start = reader.getCursor();
            CommandNode<S> matched = null;
            CommandSyntaxException childError = null;
            // The first usable child that parses is taken, with no backtracking. Brigadier's own
            // dispatcher tries each relevant child and then chooses among the resulting parses.
            for (CommandNode<S> child : current.getChildren()) {
                if (!child.canUse(source)) continue;
                reader.setCursor(start);
                try {
                    Object value = child.parse(reader);
                    if (reader.canRead() && reader.peek() != ' ')
                        throw CommandSyntaxException.at("Expected whitespace to end one argument, but found trailing data", reader, reader.getCursor());
                    if (value != null) arguments.put(child.getName(), value);
                    matched = child;
                    break;
                } catch (CommandSyntaxException e) {
                    if (childError == null && !(child instanceof LiteralCommandNode)) childError = e;
                }
            }
            if (matched == null) {
                reader.setCursor(start);
                error = childError != null ? childError
                        : CommandSyntaxException.at("Unknown or incomplete command, see below for error", reader, start);
                break;
            }
            nodes.add(matched);
            ends.add(reader.getCursor());
            current = matched;
            if (reader.canRead()) {
                reader.skip();
                if (!reader.canRead()) {
                    error = CommandSyntaxException.at("Unknown or incomplete command, see below for error", reader, reader.getCursor());
                }
            }
        }
        return new ParseResults<>(input, source, nodes, ends, new CommandContext<>(source, input, arguments), error);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.error() != null) throw parse.error();
        Command<S> command = parse.nodes().isEmpty() ? null : parse.nodes().get(parse.nodes().size() - 1).getCommand();
        if (command == null)
            throw CommandSyntaxException.at("Unknown or incomplete command, see below for error", new StringReader(parse.input()), parse.input().length());
        // Runs only the last node's command. Brigadier's own execute also follows redirects and
        // forks, which this stub does not handle.
        return command.run(parse.context());
    }

    /**
     * Suggests for the word being typed: the children of the last node followed by a space, or else
     * the siblings of the last node, whose own argument is then left out of the context.
     */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        String input = parse.input();
        int depth = parse.nodes().size();
        int lastEnd = depth == 0 ? 0 : parse.ends().get(depth - 1);
        CommandNode<S> parent;
        int start;
        if (depth > 0 && lastEnd == input.length()) {
            parent = depth == 1 ? root : parse.nodes().get(depth - 2);
            start = depth == 1 ? 0 : parse.ends().get(depth - 2) + 1;
            depth--;
        } else {
            parent = depth == 0 ? root : parse.nodes().get(depth - 1);
            start = depth == 0 ? 0 : lastEnd + 1;
            if (start > input.length() || input.substring(start).contains(" ")) return Suggestions.empty();
        }
        Map<String, Object> arguments = new HashMap<>();
        for (int i = 0; i < depth; i++) {
            CommandNode<S> node = parse.nodes().get(i);
            if (parse.context().hasArgument(node.getName())) arguments.put(node.getName(), parse.context().getArgument(node.getName(), Object.class));
        }
        CommandContext<S> context = new CommandContext<>(parse.source(), input.substring(0, start), arguments);
        List<Suggestions> all = new ArrayList<>();
        for (CommandNode<S> child : parent.getChildren()) {
            if (!child.canUse(parse.source())) continue;
            try {
                all.add(child.listSuggestions(context, new SuggestionsBuilder(input, start)).join());
            } catch (CommandSyntaxException ignored) {
            }
        }
        return CompletableFuture.completedFuture(Suggestions.merge(input, all));
    }
}
