package net.mcreator.thestalker.tm;

import net.mcreator.thestalker.TheStalkerMod;
import net.mcreator.thestalker.procedures.HideUnderBedProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Resets event flags, counters, sleeping, hiding under the bed and a few effects
 * when a player logs in or respawns.
 */
@Mod.EventBusSubscriber(modid = "the_stalker")
public final class TmUnstick {

	private TmUnstick() {
	}

	/** Flags set back to false. */
	private static final String[] FLAGS = {"stalkerDoorLock", "stalkerDoorEventActive", "stalkerWarningActive",
			"pendingWindowStalker", "esperandoOscuridadAppear", "IsHidingUnderBed", "stalkerDoorAsked"};

	/** Counters set back to zero. */
	private static final String[] COUNTERS = {"stalkerBreakTimer", "stalkerKnockTimer", "stalkerWarningTicks",
			"TmSleepOut", "TmSleepStill", "TmSleepWait", "stalkerDoorStare"};

	/**
	 * Runs on both login and respawn, so state left over from a logout or death does not carry
	 * over.
	 */
	@SubscribeEvent
	public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
		if (event.getEntity() instanceof ServerPlayer player)
			clear(player);
	}

	@SubscribeEvent
	public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
		if (event.getEntity() instanceof ServerPlayer player)
			clear(player);
	}

	/** @return how many things were reset */
	public static int clear(ServerPlayer player) {
		CompoundTag data = player.getPersistentData();
		int cleared = 0;
		// Always take the player out from under the bed, before its flag is cleared below.
		HideUnderBedProcedure.forceOut(player);
		for (String flag : FLAGS) {
			if (data.m_128471_(flag)) {
				data.m_128379_(flag, false);
				cleared++;
				TheStalkerMod.LOGGER.info("tm: снял зависший флаг {}", flag);
			}
		}
		for (String counter : COUNTERS) {
			// Non-zero counters are reset and counted but not logged.
			if (data.m_128451_(counter) != 0) {
				data.m_128405_(counter, 0);
				cleared++;
			}
		}

		// A sleeping player is woken and counted.
		if (player.m_5803_()) {
			player.m_5796_();
			cleared++;
		}

		// Remove lingering effects.
		for (MobEffect effect : new MobEffect[] {MobEffects.f_19597_, MobEffects.f_19603_,
				MobEffects.f_19610_, MobEffects.f_216964_, MobEffects.f_19604_}) {
			if (player.m_21023_(effect)) {
				player.m_21195_(effect);
				cleared++;
			}
		}
		// The count leaves out the bed exit, which runs every time.
		return cleared;
	}
}
