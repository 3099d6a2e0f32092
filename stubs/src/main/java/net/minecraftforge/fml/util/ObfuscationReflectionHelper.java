// Stand-in for net.minecraftforge.fml.util.ObfuscationReflectionHelper: skeleton.
package net.minecraftforge.fml.util;


public class ObfuscationReflectionHelper {
}
