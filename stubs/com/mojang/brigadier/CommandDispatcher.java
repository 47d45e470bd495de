// Stand-in for Brigadier: a small working dispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        root.then(command);
        return new LiteralCommandNode<>();
    }

    /** Runs the line as the source, or throws the error that stops it. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = walk(input, source, arguments);
        if (node.command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command");
        }
        return node.command.run(new CommandContext<>(source, arguments));
    }

    /** Lists what may stand in place of the line's last, unfinished word. */
    public List<String> complete(String input, S source) throws CommandSyntaxException {
        int start = input.lastIndexOf(' ') + 1;
        Map<String, Object> arguments = new HashMap<>();
        List<String> completions = new ArrayList<>();
        for (ArgumentBuilder<S, ?> child : walk(input.substring(0, Math.max(0, start - 1)), source, arguments).children) {
            if (child.requirement.test(source)) {
                completions.addAll(child.suggest(new CommandContext<>(source, arguments), input.substring(start)));
            }
        }
        return completions;
    }

    /** Follows the line down the tree, through the nodes that the source may use. */
    private ArgumentBuilder<S, ?> walk(String input, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        for (String rest = input; !rest.isEmpty(); ) {
            ArgumentBuilder<S, ?> next = null;
            CommandSyntaxException error = new CommandSyntaxException("Unknown or incomplete command");
            String word = rest;
            for (ArgumentBuilder<S, ?> child : node.children) {
                word = child.greedy() || rest.indexOf(' ') < 0 ? rest : rest.substring(0, rest.indexOf(' '));
                try {
                    if (child.requirement.test(source)) {
                        arguments.put(child.name, child.parse(word));
                        next = child;
                        break;
                    }
                } catch (CommandSyntaxException e) {
                    error = e;
                }
            }
            if (next == null) {
                throw error;
            }
            node = next;
            rest = rest.substring(Math.min(word.length() + 1, rest.length()));
        }
        return node;
    }
}
