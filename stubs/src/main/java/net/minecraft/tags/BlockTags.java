// Stand-in for net.minecraft.tags.BlockTags: skeleton.
package net.minecraft.tags;


public class BlockTags {
}
