// Stand-in for net.minecraft.network.chat.Component: skeleton.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

public interface Component extends Message,FormattedText {
    public static class Serializer {
    }
}
