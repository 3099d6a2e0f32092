// Stand-in for net.minecraftforge.event.BuildCreativeModeTabContentsEvent: skeleton.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
}
