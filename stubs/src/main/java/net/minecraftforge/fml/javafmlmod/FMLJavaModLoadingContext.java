// Stand-in for net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext: skeleton.
package net.minecraftforge.fml.javafmlmod;


public class FMLJavaModLoadingContext {
}
