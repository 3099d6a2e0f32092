// Stand-in for com.mojang.brigadier.Command: skeleton.
package com.mojang.brigadier;


public interface Command<S> {
}
