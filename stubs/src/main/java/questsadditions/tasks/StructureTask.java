// Stand-in for Quests Additions' structure task: a type only (only with "questsadditions" in standin.mods).
package questsadditions.tasks;

import standin.OtherMods;

public class StructureTask {
    static {
        OtherMods.need("questsadditions");
    }
}
