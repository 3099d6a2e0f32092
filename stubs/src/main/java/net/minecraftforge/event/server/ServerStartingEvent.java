// Stand-in for net.minecraftforge.event.server.ServerStartingEvent: skeleton.
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

public class ServerStartingEvent extends Event {
}
