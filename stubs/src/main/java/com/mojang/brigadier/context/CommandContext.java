// Stand-in for com.mojang.brigadier.context.CommandContext: skeleton.
package com.mojang.brigadier.context;


public class CommandContext<S> {
}
