// Stand-in for net.minecraftforge.fml.loading.FMLEnvironment: skeleton.
package net.minecraftforge.fml.loading;


public class FMLEnvironment {
}
