// Stand-in for Minecraft: an item type.
package net.minecraft;

public class class_1792 {
}
