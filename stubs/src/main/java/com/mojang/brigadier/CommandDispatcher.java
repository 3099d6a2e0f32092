// Stand-in for com.mojang.brigadier.CommandDispatcher: skeleton.
package com.mojang.brigadier;


public class CommandDispatcher<S> {
}
