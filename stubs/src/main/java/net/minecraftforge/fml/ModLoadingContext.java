// Stand-in for net.minecraftforge.fml.ModLoadingContext: skeleton.
package net.minecraftforge.fml;


public class ModLoadingContext {
}
