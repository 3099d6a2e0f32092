/*
 * Binds the computer menu type to its screen during client setup, so opening the menu shows that
 * screen.
 */
package net.mcreator.thestalker.init;

import net.mcreator.thestalker.client.gui.ComputerScreenGuiScreen;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class TheStalkerModScreens {
	@SubscribeEvent
	public static void clientLoad(FMLClientSetupEvent event) {
		// The binding runs on the main thread through enqueueWork, and get() needs the menu type
		// to be registered already.
		event.enqueueWork(() -> MenuScreens.m_96206_(TheStalkerModMenus.COMPUTER_SCREEN_GUI.get(), ComputerScreenGuiScreen::new));
	}
}
