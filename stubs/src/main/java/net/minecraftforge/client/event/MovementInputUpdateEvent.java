// Stand-in for net.minecraftforge.client.event.MovementInputUpdateEvent: skeleton.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class MovementInputUpdateEvent extends Event {
}
