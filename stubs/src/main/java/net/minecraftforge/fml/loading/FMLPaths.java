// Stand-in for net.minecraftforge.fml.loading.FMLPaths: skeleton.
package net.minecraftforge.fml.loading;


public enum FMLPaths {
    GAMEDIR, CONFIGDIR;
}
