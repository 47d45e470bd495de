// Stand-in for Minecraft: a living entity.
package net.minecraft;

public abstract class class_1309 {
    /** tryUseDeathProtector, on a lethal hit: vanilla's part uses up a totem that a player carries. */
    public boolean method_6095(class_1282 source) {
        if (!((Object) this instanceof class_3222 player)) {
            return false;
        }
        class_1661 inventory = player.method_31548();
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (stack.method_7909() == class_1802.field_8288) {
                stack.count--;
                return true;
            }
        }
        return false;
    }
}
