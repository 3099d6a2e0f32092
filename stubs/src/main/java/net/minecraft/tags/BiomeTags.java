// Stand-in for net.minecraft.tags.BiomeTags: skeleton.
package net.minecraft.tags;


public class BiomeTags {
}
