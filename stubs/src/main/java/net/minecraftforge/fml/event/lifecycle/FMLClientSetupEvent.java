// Stand-in for net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent: skeleton.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {
}
