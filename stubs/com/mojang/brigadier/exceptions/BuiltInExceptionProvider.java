// Stand-in for Brigadier: the built-in errors the mod uses.
package com.mojang.brigadier.exceptions;

public interface BuiltInExceptionProvider {
    SimpleCommandExceptionType dispatcherUnknownArgument();
}
