/*
 * Injects at the head of Minecraft.setScreen, forcing the dark background option to true before
 * every screen change.
 */
package org.torsarel.dark_screen.mixins;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Minecraft.class)
public class ScreenMixin {

	// f_91066_ - options
	// m_231838_ - darkMojangStudiosBackground
	// m_231514_ - set(boolean)
	@Inject(method = "setScreen", at = @At(value = "HEAD"))
	private void keepDarkBackground(CallbackInfo ci){
		// The value is written on every call, so if the user turns the option off, it stays off
		// only until the next screen opens.
		Minecraft.m_91087_().f_91066_.m_231838_().m_231514_(true);
	}

}
