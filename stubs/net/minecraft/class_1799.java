// Stand-in for Minecraft: a stack of items.
package net.minecraft;

public class class_1799 {
    public static final class_1799 EMPTY = new class_1799(null, 0);
    private final class_1792 item;
    int count;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    /** As in Minecraft, a stack that is used up holds no item. */
    public class_1792 method_7909() {
        return count > 0 ? item : null;
    }

    public int method_7947() {
        return count;
    }

    public class_1799 method_7972() {
        return new class_1799(item, count);
    }
}
