// Stand-in for Minecraft: the registries that commands may read.
package net.minecraft;

/**
 * Declares nothing, unlike Minecraft's.
 */
public interface class_7157 {
}
