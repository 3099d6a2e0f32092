// Stand-in for Forge's FMLCommonSetupEvent: common setup on the MOD bus.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
