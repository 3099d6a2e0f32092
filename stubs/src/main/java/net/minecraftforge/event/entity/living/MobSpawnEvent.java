// Stand-in for net.minecraftforge.event.entity.living.MobSpawnEvent: skeleton.
package net.minecraftforge.event.entity.living;

import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.eventbus.api.Event;

public class MobSpawnEvent extends EntityEvent {
    public static class FinalizeSpawn extends MobSpawnEvent {
    }
    public static class SpawnPlacementCheck extends Event {
    }
}
