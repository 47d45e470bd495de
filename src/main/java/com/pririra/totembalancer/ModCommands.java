/*
 * Builds and registers the /totemBalancer command tree, whose subcommands change carry limits and
 * cooldown seconds on the shared object returned by TotemBalancerConfig.get(). register hooks
 * registerCommands into Fabric's CommandRegistrationCallback. Each executes body reads its
 * Brigadier arguments and resolves any player text through parsePlayer. It then changes the
 * config, calls save() and echoes a message in the language chosen by TotemBalancer.LANGUAGE. A
 * player argument of "*" makes the per-player variants call the clear methods instead of writing
 * one entry, while commands without a player argument write the global maxTotems or
 * cooldownSeconds fields.
 */
package com.pririra.totembalancer;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.pririra.totembalancer.config.TotemBalancerConfig;

import java.util.UUID;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class ModCommands {

    /**
     * One provider serves every player argument: it suggests the method_5477().getString() text of
     * each class_3222 in the method_14571 list. "*" is never suggested and must be typed.
     */
    private static SuggestionProvider<class_2168> playerSuggestions() {
        return (context, builder) -> {
            for (class_3222 player : context.getSource().method_9211().method_3760().method_14571()) {
                builder.suggest(player.method_5477().getString());
            }
            return builder.buildFuture();
        };
    }

    /** Resolves a player name or UUID; "*" yields null, meaning all players. */
    private static UUID parsePlayer(CommandContext<class_2168> ctx, String name) throws CommandSyntaxException {
        // "*" is tested before any parsing, and the null it returns is what every caller checks to
        // take its clear-all branch.
        if ("*".equals(name)) return null;
        try {
            // Text in UUID form is returned without checking that any listed player has it, so
            // entries can be written for any UUID. Only text that fails to parse reaches the name
            // lookup.
            return UUID.fromString(name);
        } catch (IllegalArgumentException e) {
            // The name lookup uses method_14566 on the same list object the suggestions read. A
            // null result means the text matched nothing there.
            class_3222 player = ctx.getSource().method_9211().method_3760().method_14566(name);
            if (player != null) return player.method_5667();
            // The readable message goes to the source before the throw, so the caller sees it
            // alongside Brigadier's generic error.
            ctx.getSource().method_9213(class_2561.method_30163("Unknown player or UUID"));
            // Throwing ends the executes body before the config is touched or saved, so an unknown
            // name leaves every setting unchanged.
            throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownArgument().create();
        }
    }

    public static void register() {
        // The tree is added to whatever dispatcher each invocation supplies. registryAccess and
        // environment are ignored, so the same commands are registered in every environment.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            registerCommands(dispatcher);
        });
    }

    private static void registerCommands(CommandDispatcher<class_2168> dispatcher) {
        // The requires check on the root gates the whole tree: a source failing method_9259(2)
        // cannot use any subcommand, so the children carry no checks of their own.
        dispatcher.register(
                class_2170.method_9247("totemBalancer")
                        .requires(source -> source.method_9259(2))

                        // /totemBalancer setCarryLimit <limit>
                        .then(class_2170.method_9247("setCarryLimit")
                                .then(class_2170.method_9244("limit", IntegerArgumentType.integer(0, 64))
                                        .executes(ctx -> {
                                            // Brigadier has already rejected values outside the
                                            // declared 0 to 64 range, so limit arrives within it
                                            // and replaces the global maxTotems field.
                                            int limit = IntegerArgumentType.getInteger(ctx, "limit");
                                            TotemBalancerConfig config = TotemBalancerConfig.get();
                                            config.maxTotems = limit;
                                            config.save();
                                            // msg is a local built before the supplier below
                                            // because the lambda can only capture an effectively
                                            // final variable. The DE text is used only when
                                            // LANGUAGE is DE.
                                            String msg = (TotemBalancer.LANGUAGE == TotemBalancer.Language.DE)
                                                    ? "§aMaximale Totems gesetzt auf " + limit + "."
                                                    : "§aSet the carry limit to " + limit + ".";
                                            ctx.getSource().method_9226(() -> class_2561.method_30163(msg), false);
                                            // Returning 1 reports one successful run to the
                                            // dispatcher. A failure leaves earlier, through the
                                            // exception thrown by parsePlayer.
                                            return 1;
                                        })
                                        // /totemBalancer setCarryLimit <limit> <player>
                                        // The player argument is the rest of the line, since a
                                        // single word cannot hold "*".
                                        .then(class_2170.method_9244("player", StringArgumentType.greedyString())
                                                .suggests(playerSuggestions())
                                                .executes(ctx -> {
                                                    // limit is read from the parent node, so one range
                                                    // check covers both forms of setCarryLimit.
                                                    int limit = IntegerArgumentType.getInteger(ctx, "limit");
                                                    String target = StringArgumentType.getString(ctx, "player");
                                                    // id is null only for "*". An unknown name never
                                                    // gets here because parsePlayer throws.
                                                    var id = parsePlayer(ctx, target);
                                                    TotemBalancerConfig config = TotemBalancerConfig.get();
                                                    // With "*" the typed limit is not stored:
                                                    // clearPlayerLimits runs instead, and maxTotems is
                                                    // not written on this path either.
                                                    if (id == null) {
                                                        config.clearPlayerLimits();
                                                    } else {
                                                        // One entry is written under the resolved UUID. The
                                                        // echo below repeats the text as typed, which may be
                                                        // a name or a UUID string.
                                                        config.setPlayerMaxTotems(id, limit);
                                                    }
                                                    config.save();
                                                    String msg = (TotemBalancer.LANGUAGE == TotemBalancer.Language.DE)
                                                            ? "§aMaximale Totems für " + target + " gesetzt auf " + limit + "."
                                                            : "§aSet the carry limit for " + target + " to " + limit + ".";
                                                    ctx.getSource().method_9226(() -> class_2561.method_30163(msg), false);
                                                    return 1;
                                                })
                                        )
                                )
                        )

                        // /totemBalancer removeCarryLimit <player>
                        .then(class_2170.method_9247("removeCarryLimit")
                                .then(class_2170.method_9244("player", StringArgumentType.greedyString())
                                        .suggests(playerSuggestions())
                                        .executes(ctx -> {
                                            // The greedy argument keeps spaces, so a name followed
                                            // by extra words fails in parsePlayer rather than
                                            // being cut short.
                                            String target = StringArgumentType.getString(ctx, "player");
                                            var id = parsePlayer(ctx, target);
                                            TotemBalancerConfig config = TotemBalancerConfig.get();
                                            if (id == null) {
                                                config.clearPlayerLimits();
                                            } else {
                                                // Passing null where setCarryLimit passes the number
                                                // is the only difference from setting a limit. "*"
                                                // reaches the same clearPlayerLimits call.
                                                config.setPlayerMaxTotems(id, null);
                                            }
                                            config.save();
                                            String msg = (TotemBalancer.LANGUAGE == TotemBalancer.Language.DE)
                                                    ? "§aTragelimit für " + target + " entfernt."
                                                    : "§aCarry limit for " + target + " removed.";
                                            ctx.getSource().method_9226(() -> class_2561.method_30163(msg), false);
                                            return 1;
                                        })
                                )
                        )

                        // /totemBalancer removeCooldown <player>
                        .then(class_2170.method_9247("removeCooldown")
                                .then(class_2170.method_9244("player", StringArgumentType.greedyString())
                                        .suggests(playerSuggestions())
                                        .executes(ctx -> {
                                            // Only the config's per-player seconds change here,
                                            // not the use timestamps in TotemBalancer. A cooldown
                                            // already running is recomputed on each tick from
                                            // whatever getCooldownSeconds then returns.
                                            String target = StringArgumentType.getString(ctx, "player");
                                            var id = parsePlayer(ctx, target);
                                            TotemBalancerConfig config = TotemBalancerConfig.get();
                                            if (id == null) {
                                                config.clearPlayerCooldowns();
                                            } else {
                                                config.setPlayerCooldownSeconds(id, null);
                                            }
                                            config.save();
                                            String msg = (TotemBalancer.LANGUAGE == TotemBalancer.Language.DE)
                                                    ? "§aCooldown für " + target + " entfernt."
                                                    : "§aCooldown for " + target + " removed.";
                                            ctx.getSource().method_9226(() -> class_2561.method_30163(msg), false);
                                            return 1;
                                        })
                                )
                        )

                        // /totemBalancer setCooldown <seconds>
                        .then(class_2170.method_9247("setCooldown")
                                .then(class_2170.method_9244("seconds", IntegerArgumentType.integer(0))
                                        .executes(ctx -> {
                                            // integer(0) sets a floor and no ceiling, so any
                                            // non-negative int is accepted. TotemBalancer later
                                            // multiplies it by 1000L to get milliseconds.
                                            int seconds = IntegerArgumentType.getInteger(ctx, "seconds");
                                            TotemBalancerConfig config = TotemBalancerConfig.get();
                                            config.cooldownSeconds = seconds;
                                            config.save();
                                            // The singular ending is used only for exactly 1: 0
                                            // gives "0 seconds" or "0 Sekunden", and 1 gives "1
                                            // second" or "1 Sekunde".
                                            String msg = (TotemBalancer.LANGUAGE == TotemBalancer.Language.DE)
                                                    ? "§aTotem-Cooldown gesetzt auf " + seconds + " Sekund" + (seconds == 1 ? "e" : "en") + "."
                                                    : "§aTotem cooldown set to " + seconds + " second" + (seconds == 1 ? "" : "s") + ".";
                                            ctx.getSource().method_9226(() -> class_2561.method_30163(msg), false);
                                            return 1;
                                        })
                                        // /totemBalancer setCooldown <seconds> <player>
                                        .then(class_2170.method_9244("player", StringArgumentType.greedyString())
                                                .suggests(playerSuggestions())
                                                .executes(ctx -> {
                                                    int seconds = IntegerArgumentType.getInteger(ctx, "seconds");
                                                    String target = StringArgumentType.getString(ctx, "player");
                                                    var id = parsePlayer(ctx, target);
                                                    TotemBalancerConfig config = TotemBalancerConfig.get();
                                                    // With "*" the typed seconds are not stored:
                                                    // clearPlayerCooldowns runs and cooldownSeconds is
                                                    // left as it was, matching setCarryLimit's "*" path.
                                                    if (id == null) {
                                                        config.clearPlayerCooldowns();
                                                    } else {
                                                        config.setPlayerCooldownSeconds(id, seconds);
                                                    }
                                                    config.save();
                                                    String msg = (TotemBalancer.LANGUAGE == TotemBalancer.Language.DE)
                                                            ? "§aTotem-Cooldown für " + target + " gesetzt auf " + seconds + " Sekund" + (seconds == 1 ? "e" : "en") + "."
                                                            : "§aTotem cooldown for " + target + " set to " + seconds + " second" + (seconds == 1 ? "" : "s") + ".";
                                                    ctx.getSource().method_9226(() -> class_2561.method_30163(msg), false);
                                                    return 1;
                                                })
                                        )
                                )
                        )
        );
    }
}
