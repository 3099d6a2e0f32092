// Stand-in for net.minecraftforge.event.level.BlockEvent: skeleton.
package net.minecraftforge.event.level;

import net.minecraftforge.eventbus.api.Event;

public class BlockEvent extends Event {
    public static class BreakEvent extends BlockEvent {
    }
    public static class EntityPlaceEvent extends BlockEvent {
    }
    public static class PortalSpawnEvent extends BlockEvent {
    }
}
