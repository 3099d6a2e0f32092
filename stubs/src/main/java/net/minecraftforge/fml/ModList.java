// Stand-in for Forge's ModList: ids of the mods the loader found.
package net.minecraftforge.fml;

import java.util.LinkedHashSet;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> ids = new LinkedHashSet<>();

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) { return ids.contains(modId); }

    /** Stand-in: the loader (or the host, for the other mods' stand-ins) adds each loaded mod id. */
    public void add(String modId) { ids.add(modId); }

    public Set<String> ids() { return ids; }
}
