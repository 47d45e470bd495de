// Stand-in for Minecraft: a dropped item in the world.
package net.minecraft;

public class class_1542 {
}
