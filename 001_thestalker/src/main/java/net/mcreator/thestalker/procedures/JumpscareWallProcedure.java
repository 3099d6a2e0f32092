/*
 * Springs a wall jumpscare when a player breaks a full-cube block, either on a 0.5% chance per
 * break or once after the /jumpscarewall command sets a flag on that player. The two blocks one
 * step past the broken one, along the player's facing, are cleared, and a jumpscare entity is
 * placed there turned toward the player, with a sound. Half a second later a background scheduler
 * hands work back to the server thread, which removes the entity with poof particles and a second
 * sound.
 */
package net.mcreator.thestalker.procedures;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.mcreator.thestalker.init.TheStalkerModEntities;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class JumpscareWallProcedure {
	@SubscribeEvent
	public static void onRegisterCommands(RegisterCommandsEvent event) {
		// Command /jumpscarewall: sets the executor's persistent flag so the
		// NEXT block break forces a trip.
		event.getDispatcher()
				.register(Commands.literal("jumpscarewall").requires(s -> s.hasPermission(2)).executes(arguments -> {
					// The flag lives in the executing entity's persistent data, so a source with
					// no entity, such as the console, sets nothing.
					Entity entity = arguments.getSource().getEntity();
					if (entity != null)
						entity.getPersistentData().putBoolean("jumpscareActive", true);
					return 0;
				}));
	}

	@SubscribeEvent
	public static void onBlockBreak(BlockEvent.BreakEvent event) {
		executeBlockBreak(event, event.getPlayer());
	}

	private static void executeBlockBreak(BlockEvent.BreakEvent event, Entity entity) {
		if (entity == null)
			return;

		LevelAccessor world = event.getLevel();
		BlockState brokenState = event.getState();

		// Breaks of blocks whose shape is not a full cube, such as slabs or flowers, neither
		// trigger the scare nor use up the command flag.
		if (!Block.isShapeFullBlock(brokenState.getShape(world, event.getPos()))) {
			return;
		}

		boolean forzadoPorComando = entity.getPersistentData().getBoolean("jumpscareActive");
		// 0.5% natural trigger.
		boolean triggerNatural = Math.random() < 0.005;

		if (forzadoPorComando || triggerNatural) {
			if (forzadoPorComando) {
				entity.getPersistentData().putBoolean("jumpscareActive", false);
			}

			// 1. Calcular coordenadas matemáticas
			double x = Math.floor(event.getPos().getX());
			double y = Math.floor(event.getPos().getY());
			double z = Math.floor(event.getPos().getZ());

			double yawRad = Math.toRadians(entity.getYRot());
			// Math.round snaps the facing to a step of -1, 0 or 1 per axis: yaw 0 gives z+1, yaw
			// 90 gives x-1, and yaw 45 gives the diagonal x-1, z+1.
			double targetX = x - Math.round(Math.sin(yawRad));
			double targetZ = z + Math.round(Math.cos(yawRad));

			BlockPos targetBlockPos1 = BlockPos.containing(targetX, y, targetZ);
			BlockPos targetBlockPos2 = BlockPos.containing(targetX, y - 1, targetZ);

			if (world instanceof ServerLevel serverLevel) {
				// Vaciamos los bloques
				serverLevel.setBlock(targetBlockPos1, Blocks.AIR.defaultBlockState(), 3);
				serverLevel.setBlock(targetBlockPos2, Blocks.AIR.defaultBlockState(), 3);

				double spawnX = targetX + 0.5;
				double spawnZ = targetZ + 0.5;
				// The entity stands on the lower cleared block, centred in it, so its body fills
				// the two-block gap.
				double spawnY = y - 1;

				// Matemáticas limpias para el NPC
				double diffX = entity.getX() - spawnX;
				double diffZ = entity.getZ() - spawnZ;
				// atan2 of the offset toward the player, less 90 degrees, gives a Minecraft yaw
				// facing the player: a player due +X gives atan2 0, so yaw -90.
				float targetYaw = (float) Math.toDegrees(Math.atan2(diffZ, diffX)) - 90.0f;

				// 2. Spawear el NPC
				Entity entityToSpawn = TheStalkerModEntities.STALKER_JUMPSCARE.get().create(serverLevel);
				if (entityToSpawn != null) {
					// Orientación rígida antes de entrar al mundo
					entityToSpawn.moveTo(spawnX, spawnY, spawnZ, targetYaw, 0f);
					entityToSpawn.setNoGravity(true);
					entityToSpawn.setYRot(targetYaw);
					entityToSpawn.setYHeadRot(targetYaw);

					if (entityToSpawn instanceof LivingEntity livingEntity) {
						livingEntity.setYBodyRot(targetYaw);
						// Setting the previous-tick rotations to the same value stops the client
						// from interpolating body and head in from another angle on the first
						// frame.
						livingEntity.yBodyRotO = targetYaw;
						livingEntity.yHeadRotO = targetYaw;
					}

					serverLevel.addFreshEntity(entityToSpawn);
					serverLevel.playSound(null, BlockPos.containing(spawnX, spawnY, spawnZ),
							ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.parse("the_stalker:dissapear")), SoundSource.NEUTRAL, 1,
							1);

					// 3. Delay de 0.5 segundos para que se vea el modelo
					ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
					scheduler.schedule(() -> {
						// The scheduler runs on its own thread, so the removal, particles and
						// sound are passed to the server's executor to run on the main thread.
						serverLevel.getServer().execute(() -> {
							// Save last position
							double entX = entityToSpawn.getX();
							double entY = entityToSpawn.getY();
							double entZ = entityToSpawn.getZ();

							// DELETE ENTITY IMMEDIATELY
							entityToSpawn.discard();

							// Poof particles and sound
							for (int i = 0; i < 15; ++i) {
								// Fifteen sends of one particle each, spread 0.3, 0.5 and 0.3
								// around a point one block above the entity's feet.
								serverLevel.sendParticles(ParticleTypes.POOF, entX, entY + 1, entZ, 1, 0.3, 0.5, 0.3, 0.05);
							}
							serverLevel.playSound(null, BlockPos.containing(entX, entY, entZ),
									ForgeRegistries.SOUND_EVENTS
											.getValue(ResourceLocation.parse("the_stalker:dissapear2")),
									SoundSource.NEUTRAL, 1f, 1f);
						});
					}, 500, TimeUnit.MILLISECONDS);
					// The pending task still runs; the thread ends afterwards
					scheduler.shutdown();
				}
			}
		}
	}
}
