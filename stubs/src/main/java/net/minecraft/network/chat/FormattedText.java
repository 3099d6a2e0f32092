// Stand-in for net.minecraft.network.chat.FormattedText: skeleton.
package net.minecraft.network.chat;


public interface FormattedText {
}
