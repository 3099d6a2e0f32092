// Stand-in for net.minecraft.network.chat.contents.LiteralContents: skeleton.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

public class LiteralContents implements ComponentContents {
}
