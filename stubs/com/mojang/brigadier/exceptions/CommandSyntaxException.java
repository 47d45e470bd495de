// Stand-in for Brigadier: an error that stops a command.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public static final BuiltInExceptionProvider BUILT_IN_EXCEPTIONS =
            () -> new SimpleCommandExceptionType("Incorrect argument for command");

    public CommandSyntaxException(String message) {
        super(message);
    }
}
