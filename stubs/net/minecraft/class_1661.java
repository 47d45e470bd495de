// Stand-in for Minecraft: a player's inventory.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    private final class_1799[] slots = new class_1799[36];

    public class_1661() {
        Arrays.fill(slots, class_1799.EMPTY);
    }

    public int method_5439() {
        return slots.length;
    }

    public class_1799 method_5438(int slot) {
        return slots[slot];
    }

    public class_1799 method_5441(int slot) {
        class_1799 removed = slots[slot];
        slots[slot] = class_1799.EMPTY;
        return removed;
    }

    /** Puts the stack into the first empty slot. */
    public void add(class_1799 stack) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i].method_7909() == null) {
                slots[i] = stack;
                return;
            }
        }
    }
}
