// Stand-in for net.minecraft.network.chat.ComponentContents: skeleton.
package net.minecraft.network.chat;


public interface ComponentContents {
}
