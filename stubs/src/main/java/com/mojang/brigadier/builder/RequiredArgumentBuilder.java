// Stand-in for com.mojang.brigadier.builder.RequiredArgumentBuilder: skeleton.
package com.mojang.brigadier.builder;


public class RequiredArgumentBuilder<S,T> extends ArgumentBuilder<S,RequiredArgumentBuilder<S,T>> {
}
