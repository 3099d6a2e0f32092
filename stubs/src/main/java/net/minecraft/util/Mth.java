// Stand-in for net.minecraft.util.Mth: skeleton.
package net.minecraft.util;


public class Mth {
}
