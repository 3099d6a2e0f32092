// Stand-in for com.mojang.brigadier.builder.LiteralArgumentBuilder: skeleton.
package com.mojang.brigadier.builder;


public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S,LiteralArgumentBuilder<S>> {
}
