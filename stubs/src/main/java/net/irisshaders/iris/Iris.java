// Stand-in for the Iris shader mod's main class: its config, and reload, which puts the chosen shader pack in use (only with "iris" in standin.mods).
package net.irisshaders.iris;

import net.irisshaders.iris.config.IrisConfig;
import standin.OtherMods;

public class Iris {
    static {
        OtherMods.need("iris");
    }

    private static final IrisConfig CONFIG = new IrisConfig();
    private static String inUse;

    static {
        reload();
    }

    public static IrisConfig getIrisConfig() { return CONFIG; }

    /** Loads the pack the config names, if shaders are enabled. */
    public static void reload() { inUse = CONFIG.standinEnabled() ? CONFIG.standinPackName() : null; }

    /** The shader pack in use, or null. */
    public static String standinPackInUse() { return inUse; }
}
