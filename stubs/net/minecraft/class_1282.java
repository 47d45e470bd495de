// Stand-in for Minecraft: a damage source.
package net.minecraft;

public class class_1282 {
}
