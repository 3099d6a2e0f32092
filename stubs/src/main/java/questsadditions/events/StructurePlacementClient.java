// Stand-in for Quests Additions' client structure placement: the blueprint ghost shown, and whether it is locked in place (only with "questsadditions" in standin.mods).
package questsadditions.events;

import questsadditions.tasks.StructureTask;
import standin.OtherMods;

public class StructurePlacementClient {
    static {
        OtherMods.need("questsadditions");
    }

    /** Whether the ghost is shown, which structure, and whether the player locked it in place. */
    public static boolean show, locked;
    public static String structure;

    public static void toggleShowStructure(String name, boolean on, StructureTask task) {
        structure = name;
        show = on;
    }

    public static boolean isLocked() { return locked; }
}
