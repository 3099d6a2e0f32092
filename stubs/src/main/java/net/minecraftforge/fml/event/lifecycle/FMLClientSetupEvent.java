// Stand-in for Forge's FMLClientSetupEvent: client setup on the MOD bus.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
