// Stand-in for Brigadier: a builder that is itself a node of the tree.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    public final String name;
    public final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    public Predicate<S> requirement = source -> true;
    public Command<S> command;
    // A literal has no type: it matches its own name.
    private final ArgumentType<?> type;
    SuggestionProvider<S> suggestions;

    ArgumentBuilder(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    public T then(ArgumentBuilder<S, ?> argument) {
        children.add(argument);
        return self();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return self();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return self();
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    /** Whether the node takes the rest of the line. */
    public boolean greedy() {
        return type != null && type.greedy();
    }

    public Object parse(String word) throws CommandSyntaxException {
        if (type != null) {
            return type.parse(word);
        }
        if (!word.equals(name)) {
            throw new CommandSyntaxException("Unknown or incomplete command");
        }
        return word;
    }

    public List<String> suggest(CommandContext<S> context, String partial) throws CommandSyntaxException {
        if (type == null) {
            return name.startsWith(partial) ? List.of(name) : List.of();
        }
        return suggestions == null ? List.of() : suggestions.getSuggestions(context, new SuggestionsBuilder()).join().list();
    }
}
