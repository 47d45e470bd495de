// Stand-in for Brigadier: an argument type.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    T parse(String word) throws CommandSyntaxException;

    /** Whether the argument takes the rest of the line. */
    default boolean greedy() {
        return false;
    }
}
