package net.mcreator.thestalker.tm;

import net.mcreator.thestalker.TheStalkerMod;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Slowly heals living survival players up to 12 health: one point every
 * 80 ticks, but not while they were hurt within the last 100 ticks.
 */
@Mod.EventBusSubscriber(modid = "the_stalker")
public final class TmMend {

	private TmMend() {
	}

	// health is mended up to this, not higher
	private static final float UP_TO = 12;
	// ticks between heals
	private static final int EVERY = 80;
	// health per heal
	private static final float STEP = 1;
	// ticks since being hurt before healing resumes
	private static final int CALM = 100;

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		if (!(event.player instanceof ServerPlayer player))
			return;
		// Only ticks divisible by 80 are checked; the other conditions are read only on those
		// ticks.
		if (player.f_19797_ % EVERY != 0)
			return;
		// Dead, spectator and creative players are excluded, so adventure mode is mended too.
		if (!player.m_6084_() || player.m_5833_() || player.m_7500_())
			return;

		float health = player.m_21223_();
		if (health <= 0 || health >= UP_TO)
			return;
		// Hurt at tick 1000: tick 1040 is 40 ticks later and skipped; tick 1120 is 120 later and
		// heals.
		if (player.f_19797_ - player.m_21213_() < CALM)
			return; // hurt too recently

		// The step is capped so health never passes 12. At 11.5 only 0.5 is healed.
		player.m_5634_(Math.min(STEP, UP_TO - health));
		if (player.m_21223_() >= UP_TO)
			TheStalkerMod.LOGGER.debug("tm: здоровье дотянуто до {}", UP_TO);
	}
}
