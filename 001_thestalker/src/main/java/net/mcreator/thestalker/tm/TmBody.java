package net.mcreator.thestalker.tm;

import net.mcreator.thestalker.TheStalkerMod;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Голод и здоровье игрока в верхнем мире: в первой половине первого дня
 * игрок сыт, потом голод не опускается ниже {@link #FOOD_FLOOR}, а здоровье
 * медленно восстанавливается.
 */
@Mod.EventBusSubscriber(modid = "the_stalker")
public final class TmBody {

	/** Ниже этого уровня голод не опускается. */
	private static final int FOOD_FLOOR = 6;

	/** Раз в столько тиков восстанавливается одна единица здоровья; день и доля цикла, пока игрок сыт. */
	private static final int REGEN_EVERY = 600,FED_DAY = 1;
	/**
	 * Example: if cycleRealTicks(1) were 24000, the player stays fed until cycle tick 12000.
	 */
	private static final double FED_UNTIL = 0.5;

	private TmBody() {}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END) return;
		if (!(event.player instanceof ServerPlayer player) || !(player.m_9236_() instanceof ServerLevel level)) return;
		// Runs only in the overworld; other dimensions keep the usual hunger.
		if (level.m_46472_() != Level.f_46428_) return;
		if (player.m_7500_() || player.m_5833_() || !player.m_6084_()) return;

		if (fed(level)) {
			FoodData food = player.m_36324_();
			// Reset every tick while fed, so hunger cannot drop in that window.
			food.m_38705_(20);
			food.m_150378_(0F);
		} else if (player.m_36324_().m_38702_() < FOOD_FLOOR) {
			// Raised only up to the floor; levels above it are left alone.
			player.m_36324_().m_38705_(FOOD_FLOOR);
		}

		// One point every 600 ticks, about every 30 seconds at 20 ticks per second, and only below
		// maximum.
		if (player.f_19797_ % REGEN_EVERY != 0 || player.m_21223_() >= player.m_21233_()) return;

		player.m_5634_(1F);
		TheStalkerMod.LOGGER.debug("tm: здоровье {} из {}", player.m_21223_(), player.m_21233_());
	}

	/** Сыт ли игрок: первый день, первая половина цикла. */
	private static boolean fed(ServerLevel level) {
		TmState state = TmState.get(level);
		// A missing state means not fed; only day 1 counts.
		return state != null && state.getDay() == FED_DAY && state.getCycleTicks() < TmSchedule.cycleRealTicks(state.getDay()) * FED_UNTIL;
	}
}
