// Stand-in for net.minecraftforge.common.ForgeConfigSpec: skeleton.
package net.minecraftforge.common;


public class ForgeConfigSpec {
    public static class Builder {
    }
    public static class ConfigValue<T> {
    }
    public static class BooleanValue extends ForgeConfigSpec.ConfigValue<Boolean> {
    }
}
