// Stand-in for com.mojang.brigadier.arguments.IntegerArgumentType: skeleton.
package com.mojang.brigadier.arguments;


public class IntegerArgumentType implements ArgumentType<Integer> {
}
