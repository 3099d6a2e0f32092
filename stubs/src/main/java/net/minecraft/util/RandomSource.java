// Stand-in for net.minecraft.util.RandomSource: skeleton.
package net.minecraft.util;


public interface RandomSource {
}
