/*
 * Turns a player's death at the hands of a stalker-type entity into a scripted jumpscare. The
 * death event is cancelled, the player is held at one health and paralysed by effects, the killer
 * is removed and a jumpscare entity is spawned on the player's spot. Twenty-one queued server
 * tasks then pin player and jumpscare together at one angle, and the last one kills the player and
 * removes the jumpscare. The public execute overload runs the same logic with no event to cancel.
 */
package net.mcreator.thestalker.procedures;

import javax.annotation.Nullable;

import net.mcreator.thestalker.TheStalkerMod;
import net.mcreator.thestalker.init.TheStalkerModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class JumpscareProcedure {
	@SubscribeEvent
	public static void onEntityDeath(LivingDeathEvent event) {
		if (event != null && event.getEntity() != null) {
			// The killer is the damage source's entity; for deaths with no attacking entity it is
			// null and execute stops at once.
			execute(event, event.getEntity().level(), event.getEntity().getX(), event.getEntity().getY(),
					event.getEntity().getZ(), event.getEntity(), event.getSource().getEntity());
		}
	}

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, Entity sourceentity) {
		execute(null, world, x, y, z, entity, sourceentity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity,
			Entity sourceentity) {
		if (entity == null || sourceentity == null)
			return;

		ResourceLocation resloc = ForgeRegistries.ENTITY_TYPES.getKey(sourceentity.getType());
		if (resloc == null)
			return;
		// The match runs on the whole registry id, namespace included, so any type whose id
		// contains the text counts, including every type under the "the_stalker" namespace.
		String nombre = resloc.toString().toLowerCase();

		// Solo actuamos si el que mató es un Stalker y la víctima es un jugador
		if (nombre.contains("stalker") && entity instanceof ServerPlayer player) {
			// Cancelling the death event keeps the player alive; through the public overload there
			// is no event, so the death is not stopped here.
			if (event != null && event.isCancelable()) {
				event.setCanceled(true);
			}

			// Keep the player alive at half a heart until the jumpscare finishes
			player.setHealth(1);
			// Darkness (short)
			player.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 40, 0, false, false));
			// Slowness 255 (paralyzed)
			player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 999999, 255, false, false));
			// Jump 128 (no jumping)
			player.addEffect(new MobEffectInstance(MobEffects.JUMP, 999999, 128, false, false));
			// Resistance 255 (no damage until the kill)
			player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 40, 255, false, false));

			// Positions and rotations of both (important for synchronization)
			double px = player.getX();
			double py = player.getY();
			double pz = player.getZ();
			// Adding 180 degrees turns the player to face away from where they were looking, e.g.
			// yaw 30 becomes 210; pitch 0 levels the view.
			float yaw = player.getYRot() + 180.0f;
			float pitch = 0.0f;

			// Sound
			if (world instanceof Level level) {
				level.playSound(null, BlockPos.containing(x, y, z),
						ForgeRegistries.SOUND_EVENTS
								.getValue(ResourceLocation.fromNamespaceAndPath("the_stalker", "jumpscare")),
						SoundSource.HOSTILE, 1, 1);
			}

			// Eliminamos al Stalker original
			if (!sourceentity.level().isClientSide()) {
				sourceentity.discard();
			}

			// THE FRONTAL JUMPSCARE
			if (world instanceof ServerLevel serverLevel) {
				Entity jumpscare = TheStalkerModEntities.STALKER_JUMPSCARE_KILL.get()
						.spawn(serverLevel, BlockPos.containing(px, py, pz), MobSpawnType.MOB_SUMMONED);
				if (jumpscare != null) {
					// Queues 21 tasks, i from 0 to 20: tasks 0 to 19 snap both entities back to
					// the saved spot and angle, and task 20 ends the scene.
					for (int i = 0; i <= 20; i++) {
						final int tick = i;

						TheStalkerMod.queueServerWork(tick, () -> {
							if (tick < 20 && player.isAlive()) {
								player.teleportTo(serverLevel, px, py, pz, yaw, pitch);
								jumpscare.moveTo(px, py, pz, yaw, pitch);
								jumpscare.setYHeadRot(yaw);
							}
							if (tick == 20) {
								// After 20 ticks: remove the Resistance and kill the player
								if (player.isAlive()) {
									player.removeEffect(MobEffects.DAMAGE_RESISTANCE);
									player.kill();
								}
								jumpscare.discard();
							}
						});
					}
				}
			}
		}
	}
}
