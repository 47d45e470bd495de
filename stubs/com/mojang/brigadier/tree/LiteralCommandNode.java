// Stand-in for Brigadier: the tree is kept in the builders.
package com.mojang.brigadier.tree;

public class LiteralCommandNode<S> {
}
