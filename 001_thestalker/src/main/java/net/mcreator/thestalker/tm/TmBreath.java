package net.mcreator.thestalker.tm;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Редкое событие со второго дня: за спиной игрока появляется сталкер и дышит.
 * Если игрок обернётся, сталкер исчезает со звуком; если нет, тихо пропадает
 * через {@link #LIFETIME} тиков.
 */
@Mod.EventBusSubscriber(modid = "the_stalker")
public final class TmBreath {

	/**
	 * Entities with this tag are the ones tickExisting tends.
	 */
	private static final String TAG = "tm_breath";

	/** Время последнего появления, хранится в persistent data игрока. */
	private static final String KEY_COOLDOWN = "TmBreathCooldown";

	private static final String KEY_AGE = "TmBreathAge";

	private static final String KEY_SEEN = "TmBreathSeen";

	private TmBreath() {}

	private static final ResourceLocation ENTITY = ResourceLocation.fromNamespaceAndPath("the_stalker", "stalker_behind");

	/** Минимум тиков игрового времени между появлениями. */
	private static final long COOLDOWN = 2 * 60 * 60L;

	/** Шанс появления за тик. */
	private static final double CHANCE = 0.0001;

	/** Сколько тиков сталкер ждёт, пока на него посмотрят. */
	private static final int LIFETIME = 4 * 60;

	/** Расстояние за спиной игрока. */
	private static final double DISTANCE = 3.5;

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END) return;
		if (!(event.player instanceof ServerPlayer player) || !(player.m_9236_() instanceof ServerLevel level)) return;
		if (TmNightmare.isRunning(player)) return;
		// Пока уже есть сталкер рядом, нового не ставим
		if (tickExisting(level, player)) return;

		CompoundTag data = player.getPersistentData();
		long now = level.m_46467_();
		if (now - data.m_128454_(KEY_COOLDOWN) < COOLDOWN) return;

		TmState state = TmState.get(level);
		if (state == null || state.getDay() < 2) return;
		if (!player.m_20096_() || player.m_7500_() || player.m_5833_()) return;

		if (level.m_213780_().m_188500_() >= CHANCE) return;

		spawnBehind(level, player);
		// Stored even when spawnBehind placed nothing, so a failed placement still uses up the
		// cooldown.
		data.m_128356_(KEY_COOLDOWN, now);
	}

	/**
	 * Ведёт уже появившихся сталкеров рядом с игроком. Возвращает {@code true},
	 * если хотя бы один найден.
	 */
	private static boolean tickExisting(ServerLevel level, ServerPlayer player) {
		// Each nearby player ages these entities, so with two players near they age twice per
		// tick.
		AABB around = player.m_20191_().m_82400_(12);
		List<Entity> found = level.m_6443_(Entity.class, around, e -> e.m_19880_().contains(TAG));
		if (found.isEmpty()) return false;

		for (Entity entity : found) {
			CompoundTag data = entity.getPersistentData();
			int age = data.m_128451_(KEY_AGE) + 1;
			data.m_128405_(KEY_AGE, age);
			if (data.m_128471_(KEY_SEEN)) {
				// Age was reset to 0 when seen, so removal comes on the fifth tick after that.
				if (age >= 5) {
					// Замечен: через несколько тиков исчезает со звуком
					sound(level, entity, "stick", 0.5F);
					entity.m_146870_();
				}

				continue;
			}
			if (age > LIFETIME) {
				// Так и не замечен: пропадает без звука
				entity.m_146870_();
				continue;
			}
			// Up to eight breaths over the 240-tick lifetime.
			if (age % 30 == 0) sound(level, entity, "breath", 0.9F);
			// Замечен, если игрок смотрит примерно на его грудь
			Vec3 toEntity = entity.m_20182_().m_82520_(0,1,0).m_82546_(player.m_146892_()).m_82541_();
			// A dot product above 0.5 means within about 60 degrees of the look direction.
			if (player.m_20154_().m_82526_(toEntity) > 0.5) {
				data.m_128379_(KEY_SEEN, true);
				data.m_128405_(KEY_AGE, 0);
			}
		}
		return true;
	}

	private static void spawnBehind(ServerLevel level, ServerPlayer player) {
		EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(ENTITY);
		if (type == null) return;

		// Направление взгляда по горизонтали; при взгляде прямо вверх или вниз не ставим
		Vec3 look = player.m_20154_();
		Vec3 flat = new Vec3(look.f_82479_, 0, look.f_82481_);
		// A look straight up or down leaves no horizontal direction to place against.
		if (flat.m_82556_() < 0.0001) return;
		flat = flat.m_82541_();

		// Opposite the horizontal look direction, 3.5 blocks away.
		double x = player.m_20185_() - flat.f_82479_ * DISTANCE;
		double z = player.m_20189_() - flat.f_82481_ * DISTANCE;

		BlockPos ground = findGround(level, x, player.m_20186_(), z);
		if (ground == null) return;

		Entity entity = type.m_20615_(level);
		if (entity == null) return;

		// Лицом к игроку
		float yaw = (float) (Math.toDegrees(Math.atan2(flat.f_82479_, -flat.f_82481_)) + 180);
		entity.m_7678_(ground.m_123341_() + 0.5, ground.m_123342_(), ground.m_123343_() + 0.5, yaw, 0);
		entity.m_20049_(TAG);
		entity.m_20225_(true);

		TmControl.setPhase(entity, TmPhase.OBSERVE);
		if (entity instanceof Mob npc) {
			npc.m_21557_(true);
			npc.m_21530_();
			npc.m_6518_(level, level.m_6436_(ground), MobSpawnType.EVENT, null, null);
		}

		TmSpawns.spawnScripted(level, entity);

		sound(level, entity, "breath", 0.9F);
	}

	/** Ищет до трёх блоков вниз и вверх место с опорой снизу и двумя блоками воздуха. */
	private static BlockPos findGround(ServerLevel level, double x, double y, double z) {
		BlockPos start = BlockPos.m_274561_(x, y, z);
		// Order is 0, 0, -1, +1, -2, +2 …; lower positions are tried first at each distance.
		for (int dy = 0; dy <= 3; dy++) {
			for (int sign = 0; sign < 2; sign++) {
				BlockPos pos = start.m_7918_(0, sign == 0 ? -dy : dy, 0);
				// Unloaded positions are skipped, not loaded.
				if (!level.m_46749_(pos)) continue;
				boolean floor = !level.m_8055_(pos.m_7495_()).m_60795_();
				boolean room = level.m_8055_(pos).m_60795_() && level.m_8055_(pos.m_7494_()).m_60795_();
				if (floor && room) return pos;
			}
		}
		return null;
	}

	private static void sound(ServerLevel level, Entity at, String name, float volume) {
		SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("the_stalker", name));
		// Played one block above the entity's position.
		if (sound != null) level.m_6263_(null, at.m_20185_(), at.m_20186_() + 1, at.m_20189_(), sound, SoundSource.HOSTILE, volume, 1F);
	}
}
