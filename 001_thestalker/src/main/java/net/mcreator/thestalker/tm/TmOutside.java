package net.mcreator.thestalker.tm;

import net.mcreator.thestalker.TheStalkerMod;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Закон ночи: считает время, проведённое ночью под открытым небом.
 * Сначала звучит предупреждение, затем накладываются эффекты, а после
 * слишком долгого пребывания снаружи игрок засыпает там, где стоял.
 */
@Mod.EventBusSubscriber(modid = "the_stalker")
public final class TmOutside {

	private static final String KEY_EXPOSURE = "TmNightOutside";
	private static final String KEY_WARNED = "TmNightWarned";

	/** До этого дня включительно ночь только предупреждает, но не наказывает. */
	private static final int FREE_NIGHT = 1;

	/** 30 секунд под открытым небом — внутренний голос предупреждает. */
	private static final int WARN_AT = 600;
	/** Минута — накладываются эффекты. */
	private static final int HURTS_AT = 1200;
	/** Две минуты — он засыпает там, где стоял. */
	private static final int DROPS_AT = 2400;

	/** Под крышей счёт убывает вдвое быстрее, чем растёт под небом. */
	private static final int RECOVER = 2;

	/** Доля здоровья, с которой просыпаешься после ночи на поверхности. */
	private static final float LEFT_AFTER = 0.5f;

	private TmOutside() {
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Only the END phase is handled, so the counter moves once per tick rather than twice.
		if (event.phase != TickEvent.Phase.END)
			return;
		if (!(event.player instanceof ServerPlayer player))
			return;
		if (!(player.m_9236_() instanceof ServerLevel level) || level.m_46472_() != Level.f_46428_)
			return;
		// These early returns leave the stored exposure as it is, so leaving and re-entering the
		// overworld neither resets nor drains it.
		if (player.m_7500_() || player.m_5833_() || !player.m_6084_())
			return;
		if (TmNightmare.isRunning(player) || TmEscort.isRunning(player) || player.m_5803_())
			return;

		TmState state = TmState.get(level);
		if (state == null)
			return;
		// From day 6 on, the night law is off entirely.
		if (state.getDay() >= TmEnding.LAST_DAY)
			return;

		CompoundTag data = player.getPersistentData();
		double night = TmSchedule.nightProgress(state.getDay(), state.getCycleTicks());

		// Пока ночь не наступила, счёт и предупреждение сбрасываются.
		if (night < 0.0) {
			data.m_128405_(KEY_EXPOSURE, 0);
			data.m_128379_(KEY_WARNED, false);
			return;
		}

		boolean underSky = level.m_45527_(player.m_20183_());

		int exposure = data.m_128451_(KEY_EXPOSURE);
		// The counter rises by 1 per tick outside and falls by RECOVER per tick under cover, never
		// below 0. For example, 600 ticks outside and then 100 ticks inside leaves 400.
		exposure = underSky ? exposure + 1 : Math.max(0, exposure - RECOVER);
		data.m_128405_(KEY_EXPOSURE, exposure);

		// Under cover the counter only drains. No warning, effects or drop happen there.
		if (!underSky)
			return;

		// The warning fires once per night. KEY_WARNED is cleared only before night falls, so
		// draining the counter under cover does not re-arm it.
		if (exposure >= WARN_AT && !data.m_128471_(KEY_WARNED)) {
			data.m_128379_(KEY_WARNED, true);
			TmVoice.inner(player, "night.inside");
		}

		// В первые дни только предупреждение.
		if (state.getDay() <= FREE_NIGHT)
			return;

		// Effects are reapplied every 20th tick. Their 60- and 40-tick durations outlast that gap,
		// so they stay on while the player remains outside.
		if (exposure >= HURTS_AT && player.f_19797_ % 20 == 0) {
			player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 60, 0, false, false, false));
			player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 1, false, false, false));
		}

		if (exposure < DROPS_AT)
			return;

		// Zeroing the counter first stops the drop from repeating on the next tick. KEY_WARNED
		// stays true, so there is no second warning that night.
		data.m_128405_(KEY_EXPOSURE, 0);
		state.addStrike();
		// Health is halved but never set below 4. For example, 20 becomes 10, 6 becomes 4, and 3
		// is raised to 4.
		player.m_21153_(Math.max(4.0f, player.m_21223_() * LEFT_AFTER));
		TmVoice.inner(player, "night.out");
		TmSleep.fallAsleep(level, player);
		TheStalkerMod.LOGGER.info("tm: игрока сложило снаружи, ударов {}", state.getStrikes());
	}
}
