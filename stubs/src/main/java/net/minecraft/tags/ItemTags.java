// Stand-in for net.minecraft.tags.ItemTags: skeleton.
package net.minecraft.tags;


public class ItemTags {
}
