/*
 * Periodically, during night-time ticks of one dimension, gives each eligible player a chance of a
 * brief apparition. findSpot picks an open spot off to one side of the player's view, roughly NEAR
 * to FAR blocks away. show spawns the registered entity there facing the player and queues its
 * removal. A per-player value under KEY_NEXT in persistent data spaces the events apart. force
 * runs the same show path but skips the day, night, chance and cooldown gates.
 */
package net.mcreator.thestalker.tm;

import net.mcreator.thestalker.TheStalkerMod;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Глаза в лесу: ночью сбоку от взгляда игрока ненадолго ставится неподвижная
 * безмолвная сущность лицом к нему и сама пропадает, каждый раз в новом месте.
 */
@Mod.EventBusSubscriber(modid = "the_stalker")
public final class TmEyes {
	private TmEyes() {}

	private static final String ENTITY = "whispering_spirits:whispering_spirit";
	/**
	 * No apparition before TmState reports day 2.
	 */
	private static final int FROM_DAY = 2;
	/** Сколько держится перед скрытием, в тиках. */
	private static final int LIFETIME = 60;

	private static final int NEAR = 21;
	private static final int FAR = 34;
	/** Отклонение от взгляда вбок, в градусах. */
	private static final double SIDE_MIN = 28;
	private static final double SIDE_MAX = 52;
	/**
	 * TRIES caps spot attempts per show. The gate opens once every CHECK_EVERY (400) level ticks,
	 * and CHANCE is the per-player pass probability at each opening.
	 */
	private static final int TRIES = 30;
	private static final int CHECK_EVERY = 400;
	private static final float CHANCE = 0.34f;
	/** Следующее появление не раньше чем через три минуты после прошлого. */
	private static final int COOLDOWN = 1_200 * 3;
	/**
	 * Holds the earliest m_46467_ value at which this player may see the next apparition.
	 */
	private static final String KEY_NEXT = "TmEyesNext";

	// ── Запуск ─────────────────────────────────────────────────────────────

	@SubscribeEvent
	public static void onLevelTick(TickEvent.LevelTickEvent event) {
		if (event.phase != TickEvent.Phase.END) return;
		if (!(event.level instanceof ServerLevel level)) return;
		if (level.m_46472_() != Level.f_46428_) return;
		// Every player is checked on the same 400-tick boundary, not on their own schedule.
		if (level.m_46467_() % CHECK_EVERY != 0) return;

		TmState state = TmState.get(level);
		if (state == null || state.getDay() < FROM_DAY) return;
		// A negative nightProgress means it is not night, so nothing happens by day.
		if (TmSchedule.nightProgress(state.getDay(), state.getCycleTicks()) < 0) return;

		EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(
				ResourceLocation.parse(ENTITY));
		// If the entity type is not registered, the whole check is skipped quietly.
		if (type == null) return;

		for (ServerPlayer player : level.m_6907_()) {
			// Players inside another scripted sequence are left alone.
			if (TmNightmare.isRunning(player)
					|| TmEscort.isRunning(player)
					|| TmOpening.isRunning(player)) continue;
			if (player.m_5803_()) continue;
			if (level.m_46467_() < player.getPersistentData().m_128454_(KEY_NEXT)) continue;
			// Each player rolls separately: a roll of 0.2 goes on, a roll of 0.5 is skipped.
			if (player.m_217043_().m_188501_() >= CHANCE) continue;

			// The cooldown is written only on success, so a failed spot search lets the player try
			// again at the next 400-tick check.
			if (show(level, player, type)) {
				player.getPersistentData().m_128356_(KEY_NEXT, level.m_46467_() + COOLDOWN);
				TheStalkerMod.LOGGER.info("tm: глаза зажглись");
			} else {
				TheStalkerMod.LOGGER.debug("tm: глазам не нашлось открытого места сбоку");
			}
		}
	}

	/** Позвать немедленно, без проверок дня, ночи и шанса. */
	public static boolean force(ServerLevel level, ServerPlayer player) {
		EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.parse(ENTITY));
		if (type == null) return false;
		return show(level, player, type);
	}

	private static boolean show(ServerLevel level, ServerPlayer player, EntityType<?> type) {
		BlockPos spot = findSpot(level, player);
		if (spot == null) return false;

		net.minecraft.world.entity.Entity ent = type.m_20615_(level);
		// A type that yields no Mob is abandoned and show reports failure.
		if (!(ent instanceof net.minecraft.world.entity.Mob mob)) return false;

		// The +0.5 centres the entity on the block column. The zero rotation is overwritten by
		// face just below.
		mob.m_7678_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5, 0, 0);
		mob.m_21557_(true);
		mob.m_20225_(true);

		// Лицом к игроку.
		face(mob, player);

		// Handed over only after position and rotation are set, so it enters the world already
		// placed and turned.
		TmSpawns.spawnScripted(level, mob);

		// After LIFETIME (60) ticks it is removed, unless m_6084_ shows it is already gone.
		TheStalkerMod.queueServerWork(LIFETIME, () -> {
			if (mob.m_6084_()) mob.m_146870_();
		});
		TheStalkerMod.LOGGER.info("tm: глаза в лесу, {} блоков", (int) Math.sqrt(spot.m_123331_(player.m_20183_())));
		return true;
	}

	/** Лицом к игроку по горизонтали. */
	private static void face(net.minecraft.world.entity.Mob mob, ServerPlayer player) {
		double dx = player.m_20185_() - mob.m_20185_();
		double dz = player.m_20189_() - mob.m_20189_();
		// Example: player 5 blocks along +z from the mob gives atan2(5, 0) = 90°, so the yaw is 0.
		// The same yaw goes to all three setters.
		float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90f);
		mob.m_146922_(yaw);
		mob.m_5618_(yaw);
		mob.m_5616_(yaw);
	}

	// ── Поиск места ────────────────────────────────────────────────────────

	/**
	 * Левее или правее взгляда. Место подходит, если чанк загружен, поверхность
	 * не дальше 6 блоков по высоте от игрока и от глаз игрока до головы сущности
	 * ничего не заслоняет.
	 */
	private static BlockPos findSpot(ServerLevel level, ServerPlayer player) {
		Vec3 eye = player.m_146892_();
		Vec3 look = player.m_20154_();
		// The horizontal bearing of the look vector, measured from +x toward +z. Looking along +x
		// gives 0°.
		double bearing = Math.toDegrees(Math.atan2(look.f_82481_, look.f_82479_));

		for (int i = 0; i < TRIES; i++) {
			// The offset is uniform in [28, 52) degrees, and a coin flip mirrors it to the other
			// side.
			double side = SIDE_MIN + player.m_217043_().m_188500_() * (SIDE_MAX - SIDE_MIN);
			if (player.m_217043_().m_188499_()) side = -side;
			double angle = Math.toRadians(bearing + side);
			double dist = NEAR + player.m_217043_().m_188503_(FAR - NEAR);
			// Example: bearing 0, side 40°, dist 25 gives an offset of about (19.2, 16.1) from the
			// player.
			int x = (int) (player.m_20185_() + Math.cos(angle) * dist);
			int z = (int) (player.m_20189_() + Math.sin(angle) * dist);
			if (!level.m_46749_(new BlockPos(x, player.m_146904_(), z))) continue;

			int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
			// Example: with the player at y 70, a surface at 77 is rejected.
			if (Math.abs(y - player.m_146904_()) > 6) continue;

			// The sight line ends 1.6 blocks above the surface, where the head would be.
			Vec3 head = new Vec3(x + 0.5, y + 1.6, z + 0.5);
			if (!TmSight.clear(level, eye, head)) continue;
			return new BlockPos(x, y, z);
		}
		// All 30 attempts failed, so show returns false.
		return null;
	}
}
