// Stand-in for com.mojang.brigadier.Message: skeleton.
package com.mojang.brigadier;


public interface Message {
}
