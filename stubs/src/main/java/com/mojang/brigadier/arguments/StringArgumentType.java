// Stand-in for com.mojang.brigadier.arguments.StringArgumentType: skeleton.
package com.mojang.brigadier.arguments;


public class StringArgumentType implements ArgumentType<String> {
}
