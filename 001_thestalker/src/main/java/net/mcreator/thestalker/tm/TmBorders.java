package net.mcreator.thestalker.tm;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Не выпускает из верхнего мира и измерений мода. */
@Mod.EventBusSubscriber(modid = "the_stalker")
public final class TmBorders {

	/**
	 * Voice line name passed to TmVoice.entity.
	 */
	private static final String LINE = "border";

	/** Сколько тиков молчать после реплики. */
	private static final int COOLDOWN = 200;

	private static final String KEY_SAID = "TmGateSaid";

	private TmBorders() {}

	/** Порталы не зажигаются. */
	@SubscribeEvent
	public static void onPortalSpawn(BlockEvent.PortalSpawnEvent event) {
		// Every portal spawn is cancelled, with no condition.
		event.setCanceled(true);
	}

	/** Переход пропускаем только в верхний мир и измерения мода, иначе отменяем и говорим реплику. */
	@SubscribeEvent
	public static void onTravel(EntityTravelToDimensionEvent event) {
		ResourceKey<Level> target = event.getDimension();
		if (target == Level.f_46428_) return;
		// Any dimension in the the_stalker namespace is allowed through.
		if ("the_stalker".equals(target.m_135782_().m_135827_())) return;

		// Travel is cancelled for every entity; only players hear the line.
		event.setCanceled(true);
		if (!(event.getEntity() instanceof ServerPlayer player)) return;

		// Не повторяем реплику чаще раза в COOLDOWN тиков; если счётчик тиков
		// сбросился и стал меньше сохранённого, говорим снова.
		int now = player.f_19797_;
		int said = player.getPersistentData().m_128451_(KEY_SAID);
		// Example: said 1000, now 1150 stays silent, now 1200 speaks. A stored 0 also silences
		// crossings in the first 200 ticks.
		if (now - said < COOLDOWN && said <= now) return;
		player.getPersistentData().m_128405_(KEY_SAID, now);
		TmVoice.entity(player, LINE);
	}
}
