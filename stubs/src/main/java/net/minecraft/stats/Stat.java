// Stand-in for net.minecraft.stats.Stat: skeleton.
package net.minecraft.stats;


public class Stat<T> {
}
