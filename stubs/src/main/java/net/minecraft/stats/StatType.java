// Stand-in for net.minecraft.stats.StatType: skeleton.
package net.minecraft.stats;


public class StatType<T> {
}
