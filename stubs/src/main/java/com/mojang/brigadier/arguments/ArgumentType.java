// Stand-in for com.mojang.brigadier.arguments.ArgumentType: skeleton.
package com.mojang.brigadier.arguments;


public interface ArgumentType<T> {
}
