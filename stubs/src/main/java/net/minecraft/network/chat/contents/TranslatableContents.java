// Stand-in for net.minecraft.network.chat.contents.TranslatableContents: skeleton.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

public class TranslatableContents implements ComponentContents {
}
