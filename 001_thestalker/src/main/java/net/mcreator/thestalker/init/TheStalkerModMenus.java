/*
 * Registers the computer menu type, through which both sides build the computer menu.
 */
package net.mcreator.thestalker.init;

import net.mcreator.thestalker.world.inventory.ComputerScreenGuiMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TheStalkerModMenus {
	public static final DeferredRegister<MenuType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "the_stalker");
	/**
	 * The factory reads the buffer: on the client it comes from the extra data sent by
	 * ComputerBlock, holding the computer's position.
	 */
	public static final RegistryObject<MenuType<ComputerScreenGuiMenu>> COMPUTER_SCREEN_GUI = REGISTRY.register("computer_screen_gui", () -> IForgeMenuType.create(ComputerScreenGuiMenu::new));
}
