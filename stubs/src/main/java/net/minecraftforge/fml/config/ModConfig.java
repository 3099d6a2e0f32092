// Stand-in for Forge's ModConfig: a spec registered by a mod, kept in config/<modid>-<type>.toml.
package net.minecraftforge.fml.config;

import java.nio.file.Path;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.loading.FMLPaths;

public class ModConfig {
    public enum Type {
        COMMON, CLIENT, SERVER;

        public String extension() { return name().toLowerCase(java.util.Locale.ROOT); }
    }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final String modId;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
    }

    public Type getType() { return type; }
    public String getFileName() { return modId + "-" + type.extension() + ".toml"; }

    /** Stand-in: writes the file with defaults when absent, reads it back when present. */
    public void load() {
        Path file = FMLPaths.CONFIGDIR.get().resolve(getFileName());
        spec.load(file);
    }
}
