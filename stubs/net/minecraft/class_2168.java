// Stand-in for Minecraft: who runs a command, and where replies go.
package net.minecraft;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final String name;
    private final int level;

    public class_2168(MinecraftServer server, String name, int level) {
        this.server = server;
        this.name = name;
        this.level = level;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public boolean method_9259(int level) {
        return this.level >= level;
    }

    /**
     * broadcastToOps is ignored in this stub, unlike Minecraft, which also tells operators.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        MinecraftServer.print(name, feedback.get().getString());
    }

    public void method_9213(class_2561 error) {
        MinecraftServer.print(name, "error: " + error.getString());
    }
}
