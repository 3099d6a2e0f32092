// Stand-in for net.minecraft.stats.Stats: skeleton.
package net.minecraft.stats;


public class Stats {
}
