// Stand-in for Brigadier: a string argument.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class StringArgumentType implements ArgumentType<String> {
    /** The rest of the line, whatever it holds. */
    public static StringArgumentType greedyString() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public boolean greedy() {
        return true;
    }

    @Override
    public String parse(String text) {
        return text;
    }
}
