// Stand-in for net.minecraftforge.fml.config.ModConfig: skeleton.
package net.minecraftforge.fml.config;


public class ModConfig {
    public enum Type {
        COMMON, CLIENT, SERVER;
    }
}
