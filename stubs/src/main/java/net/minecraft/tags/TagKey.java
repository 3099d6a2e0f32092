// Stand-in for net.minecraft.tags.TagKey: skeleton.
package net.minecraft.tags;


public class TagKey<T> {
}
