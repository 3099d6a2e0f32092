// Stand-in for net.minecraftforge.event.server.ServerStoppedEvent: skeleton.
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

public class ServerStoppedEvent extends Event {
}
