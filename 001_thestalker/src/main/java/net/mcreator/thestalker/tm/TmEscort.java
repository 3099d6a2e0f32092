package net.mcreator.thestalker.tm;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Сценарий сопровождения.
 *
 * Перед игроком появляется силуэт и за несколько секунд подходит вплотную,
 * затем игрок слепнет, силуэт исчезает, а игрок переносится в сохранённую точку.
 *
 * Сценарий покадровый: каждый тик сервера заново ставим силуэт перед игроком.
 */
@Mod.EventBusSubscriber(modid = "the_stalker")
public final class TmEscort {
	/**
	 * Holds only static state; scenario progress is kept per player in persistent data under the
	 * KEY_* entries.
	 */
	private TmEscort() {
	}

	private static final String TAG = "tm_escort";

	/** Длительность сценария — в тиках. */
	private static final int APPROACH = 40;
	/**
	 * Timeline: tick 1..40 approach, 41..46 hold at arm's length, tick 47 ends the scenario.
	 * BLACKOUT must stay above APPROACH.
	 */
	private static final int BLACKOUT = APPROACH + 6;

	/** Дистанция от игрока. */
	private static final double FAR = 6.0;
	private static final double NEAR = 1.1;

	private static final ResourceLocation ENTITY = ResourceLocation.fromNamespaceAndPath("the_stalker", "stalker_behind");

	/**
	 * The counter is 0 when idle and runs 1..47 while the scenario is active, so any positive
	 * value means a scenario is in progress.
	 */
	public static boolean isRunning(ServerPlayer player) {
		return player.getPersistentData().getInt(KEY_TICKS) > 0;
	}

	public static void begin(ServerPlayer player, double x, double y, double z) {
		// A second call while running is ignored, so the saved return point and the silhouette are
		// never replaced midway.
		if (isRunning(player)) {
			return;
		}
		if (!(player.level() instanceof ServerLevel level)) {
			return;
		}
		CompoundTag data = player.getPersistentData();
		// Starting at 1 makes isRunning true at once; the tick handler increments the counter from
		// here.
		data.putInt(KEY_TICKS, 1);
		data.putDouble(KEY_X, x);
		data.putDouble(KEY_Y, y);
		data.putDouble(KEY_Z, z);
		spawn(level, player);
		// 66 ticks of strong slowness outlasts the 47-tick scenario, so the player cannot walk
		// away before the end.
		player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, BLACKOUT + 20, 5, false, false, false));
		sound(level, player.position(), "breath", 1.0f);
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// The player tick fires in both phases; checking one phase advances the scenario exactly
		// once per tick.
		if (event.phase != TickEvent.Phase.END) {
			return;
		}
		if (!(event.player instanceof ServerPlayer player)) {
			return;
		}
		if (!(player.level() instanceof ServerLevel level)) {
			return;
		}
		CompoundTag data = player.getPersistentData();
		int tick = data.getInt(KEY_TICKS);
		if (tick <= 0) {
			return;
		}
		// A dead player gets no teleport; the silhouette is removed and the counter reset.
		if (!player.isAlive()) {
			clear(level, player);
			return;
		}
		// The counter advances before the phase checks, so this tick's value selects the phase.
		data.putInt(KEY_TICKS, tick + 1);

		Entity walker = find(level, player);
		if (tick <= APPROACH) {
			double t = tick / (double) APPROACH;
			// Linear from FAR to NEAR: tick 20 gives t = 0.5 and 6.0 - 4.9 * 0.5 = 3.55 blocks;
			// tick 40 gives 1.1.
			double distance = FAR + (NEAR - FAR) * t;
			pin(player, walker, distance);
			if (tick == APPROACH / 2) {
				sound(level, player.position(), "breath", 1.1f);
			}
			if (tick == APPROACH) {
				sound(level, player.position(), "spawn", 1.2f);
			}
			return;
		}
		if (tick <= BLACKOUT) {
			/* держим фигуру на дистанции вытянутой руки и в первый тик накладываем слепоту */
			pin(player, walker, NEAR);
			// 46 - 5 = 41, the first tick after the approach, so blindness is applied once.
			if (tick == BLACKOUT - 5) {
				player.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 60, 0, false, false, false));
			}
			return;
		}
		/* финал: убираем силуэт и возвращаем игрока в сохранённую точку */
		if (walker != null) {
			walker.discard();
		}
		// If the silhouette was not found, the scenario still ends here with the teleport.
		player.teleportTo(data.getDouble(KEY_X), data.getDouble(KEY_Y), data.getDouble(KEY_Z));
		// Clears fall damage built up before the jump to the saved point.
		player.fallDistance = 0.0f;
		sound(level, player.position(), "stick", 0.6f);
		// Resetting last lets isRunning stay true through the whole final tick.
		data.putInt(KEY_TICKS, 0);
	}

	/** Ставит цель перед игроком на заданной дистанции, лицом к нему. */
	private static void pin(ServerPlayer player, Entity target, double distance) {
		if (target == null) {
			return;
		}
		Vec3 anchor = pinAnchor(player, target, distance);
		double ax = anchor.x;
		// Height always follows the player; only X and Z come from the collision search.
		double ay = player.getY();
		double az = anchor.z;
		// Turned 180 degrees from the player's view so the silhouette faces the player.
		float yaw = Mth.wrapDegrees(player.getYRot() + 180.0f);
		float pitch = player.getXRot();
		/* держим анимацию ходьбы — см. TmAnim */
		TmAnim.hold(target, "tunnelwalk");
		target.teleportTo(ax, ay, az);
		target.setDeltaMovement(Vec3.ZERO);
		// With no AI, zero motion and no gravity, the position set here holds until the next tick.
		target.setNoGravity(true);
		target.fallDistance = 0.0f;
		target.horizontalCollision = false;
		target.setYRot(yaw);
		target.setXRot(pitch);
		target.yRotO = yaw;
		target.xRotO = pitch;
		if (target instanceof LivingEntity living) {
			living.setYHeadRot(yaw);
			living.yBodyRot = yaw;
			living.yBodyRotO = yaw;
			living.yHeadRotO = yaw;
		}
	}

	/**
	 * Точка на взгляде игрока не дальше {@code distance}: с шагом 0.5 ищем место,
	 * где цель не упирается в блоки. Если такого нет, берём саму {@code distance}.
	 */
	private static Vec3 pinAnchor(ServerPlayer player, Entity target, double distance) {
		Vec3 look = player.getLookAngle().normalize();
		double appear = distance;
		// Steps back toward the player by 0.5, down to 1.0: from 6.0 that is 11 spots. From NEAR
		// (1.1) only 1.1 itself is tried.
		for (double d = distance; d >= 1.0; d -= 0.5) {
			double tx = player.getX() + look.x * d;
			double tz = player.getZ() + look.z * d;
			if (target.level().noCollision(target,
					target.getBoundingBox().move(tx - target.getX(), 0.0, tz - target.getZ()))) {
				appear = d;
				break;
			}
		}
		// If no spot is free, the full distance is used even if it is inside blocks.
		return new Vec3(player.getX() + look.x * appear, player.getY(), player.getZ() + look.z * appear);
	}

	private static void spawn(ServerLevel level, ServerPlayer player) {
		EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(ENTITY);
		if (type == null) {
			return;
		}
		Entity entity = type.create(level);
		if (entity == null) {
			return;
		}
		Vec3 look = player.getLookAngle().normalize();
		float yaw = Mth.wrapDegrees(player.getYRot() + 180.0f);
		entity.moveTo(player.getX() + look.x * FAR, player.getY(), player.getZ() + look.z * FAR, yaw, 0.0f);
		// The tags are the only way find locates this entity on later ticks; the second names its
		// player, so two players' silhouettes stay apart.
		entity.addTag(TAG);
		entity.addTag(TAG + "_" + player.getUUID());
		entity.setInvulnerable(true);
		TmControl.setPhase(entity, TmPhase.OBSERVE);
		if (entity instanceof Mob mob) {
			// No AI so only pin moves it; persistence keeps it from despawning mid-scenario.
			mob.setNoAi(true);
			mob.setPersistenceRequired();
		}
		TmSpawns.spawnScripted(level, entity);
	}

	private static Entity find(ServerLevel level, ServerPlayer player) {
		AABB scan = player.getBoundingBox().inflate(24.0);
		// Only entities within 24 blocks of the player are searched, and only the player's own.
		List<Entity> list = level.getEntitiesOfClass(Entity.class, scan, e -> e.getTags().contains(TAG + "_" + player.getUUID()));
		return list.isEmpty() ? null : list.get(0);
	}

	private static void clear(ServerLevel level, ServerPlayer player) {
		Entity walker = find(level, player);
		if (walker != null) {
			walker.discard();
		}
		player.getPersistentData().putInt(KEY_TICKS, 0);
	}

	private static void sound(ServerLevel level, Vec3 where, String name, float volume) {
		SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("the_stalker", name));
		if (sound != null) {
			// A null player means every nearby player hears it, including the target.
			level.playSound(null, where.x, where.y, where.z, sound, SoundSource.HOSTILE, volume, 1.0f);
		}
	}

	private static final String KEY_TICKS = "TmEscortTicks";
	private static final String KEY_X = "TmEscortX";
	private static final String KEY_Y = "TmEscortY";
	private static final String KEY_Z = "TmEscortZ";
}
