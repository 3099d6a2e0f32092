/*
 * Hides tutorial toasts by polling the toast manager on a client tick counter that runs only
 * between login and logout.
 */
package net.mcreator.thestalker.tm;

import net.mcreator.thestalker.TheStalkerMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.toasts.Toast;
import net.minecraft.client.gui.components.toasts.TutorialToast;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Hides tutorial toasts while the player is in a world, checking at a fixed
 * interval.
 */
@Mod.EventBusSubscriber(modid = "the_stalker", value = Dist.CLIENT)
public final class TmToasts {

	/** Ticks between checks. */
	private static final int EVERY = 20;

	private TmToasts() {
	}

	/**
	 * Minus one means no session, so the tick handler does nothing; login sets it to zero so each
	 * session counts from scratch.
	 */
	private static int ticks = -1;

	@SubscribeEvent
	public static void onLoggingIn(ClientPlayerNetworkEvent.LoggingIn event) {
		ticks = 0;
	}

	@SubscribeEvent
	public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
		ticks = -1;
	}

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END || ticks < 0)
			return;
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91073_ == null)
			return;
		// Ticks count only while a level is loaded, and the pre-increment puts the first check on
		// the twentieth of those ticks.
		if (++ticks % EVERY != 0)
			return;
		// Null when no tutorial toast is queued or shown, so nothing is hidden or logged.
		TutorialToast card = mc.m_91300_().m_94926_(TutorialToast.class, Toast.f_94894_);
		if (card != null) {
			card.m_94968_();
			TheStalkerMod.LOGGER.debug("tm: убрал обучающую карточку");
		}
	}
}
