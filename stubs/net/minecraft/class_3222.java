// Stand-in for Minecraft: a player on the server.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1309 {
    private final String name;
    private final UUID uuid;
    private final class_1661 inventory = new class_1661();
    private String actionBar = "";

    public class_3222(String name) {
        this.name = name;
        // The UUID an offline-mode server gives the name.
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2561 method_5477() {
        return class_2561.method_30163(name);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    /**
     * Spawns nothing and never returns null; Minecraft returns null for an empty stack.
     */
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        MinecraftServer.print("Server", name + " dropped " + stack.method_7947() + " totem(s)");
        return new class_1542();
    }

    public void method_7353(class_2561 message, boolean overlay) {
        String text = message.getString();
        if (!overlay) {
            MinecraftServer.print(name, text);
        } else if (!text.equals(actionBar)) {
            // The mod sends its action bar every tick, so it is printed only when it changes.
            actionBar = text;
            MinecraftServer.print(name + " action bar", text);
        }
    }
}
