// Stand-in for com.mojang.brigadier.builder.ArgumentBuilder: skeleton.
package com.mojang.brigadier.builder;


public abstract class ArgumentBuilder<S,T extends ArgumentBuilder<S,T>> {
}
