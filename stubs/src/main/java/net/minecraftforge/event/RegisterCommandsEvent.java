// Stand-in for net.minecraftforge.event.RegisterCommandsEvent: skeleton.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.Event;

public class RegisterCommandsEvent extends Event {
}
