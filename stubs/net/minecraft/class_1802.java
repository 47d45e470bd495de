// Stand-in for Minecraft: the items the mod names.
package net.minecraft;

public class class_1802 {
    /** The totem of undying. */
    public static final class_1792 field_8288 = new class_1792();
}
