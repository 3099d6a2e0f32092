/*
 * Turns a block break into a wall jumpscare. The break counts when the player holds the flag set
 * by the permission-2 "tormentorjumpscarewall" command, or on a 0.5% roll that also needs Y below
 * 50 and a level gaze. Only a full-shaped block with something above it and ten solid blocks ahead
 * in the horizontal facing direction qualifies. Those ten blocks become air, a jumpscare entity
 * faces back from the first one, and a sound plays. One second later, on the server thread, the
 * jumpscare is discarded with particles. The TORMENTOR entity spawns behind the break unless the
 * player has refilled the broken spot.
 */
package net.mcreator.thestalker.procedures;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.mcreator.thestalker.init.TheStalkerModEntities;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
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
public class TormentorJumpscareWallProcedure {
	@SubscribeEvent
	public static void onRegisterCommands(RegisterCommandsEvent event) {
		// Sets the flag on any entity source, not only players, and always returns 0; the flag
		// stays set until a qualifying break uses it.
		event.getDispatcher().register(Commands.literal("tormentorjumpscarewall").requires(s -> s.hasPermission(2)).executes(arguments -> {
			Entity entity = arguments.getSource().getEntity();
			if (entity != null) {
				entity.getPersistentData().putBoolean("tormentorWallActive", true);
			}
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
		BlockPos posRompe = event.getPos();
		BlockState brokenState = event.getState();

		boolean forzadoPorComando = entity.getPersistentData().getBoolean("tormentorWallActive");
		// Probabilidad muy baja (0.5% por bloque)
		boolean triggerNatural = Math.random() < 0.005;

		if ((forzadoPorComando || triggerNatural) && Block.isShapeFullBlock(brokenState.getShape(world, posRompe))) {
			// Solo si hay un bloque encima del bloque roto
			if (world.isEmptyBlock(posRompe.above()))
				return;

			// Filtros de activación según quién inició la trampa
			if (!forzadoPorComando) {
				// Natural triggers are limited to breaks below Y 50.
				if (posRompe.getY() >= 50) // Solo bajo tierra si es natural
					return;
				// Pitch is in degrees; values from -45 to 45 inclusive pass, so a break made while
				// looking steeply up or down does nothing.
				if (entity.getXRot() > 45 || entity.getXRot() < -45) // No arriba ni abajo
					return;
			}

			// getDirection yields only a horizontal direction, so the tunnel is always level
			// whatever the pitch.
			Direction dirMirada = entity.getDirection();

			// Verificamos que los siguientes 10 bloques sean sólidos para asegurar el túnel
			for (int i = 1; i <= 10; i++) {
				BlockPos checkPos = posRompe.relative(dirMirada, i);
				BlockState checkState = world.getBlockState(checkPos);
				// Each of the ten blocks must be both conductive and full-shaped; one failing
				// block cancels everything unchanged, and the command flag stays set for a later
				// break.
				if (!checkState.isRedstoneConductor(world, checkPos) || !Block.isShapeFullBlock(checkState.getShape(world, checkPos)))
					return;
			}

			if (world instanceof ServerLevel _level) {
				// Apagar el toggle si fue forzado
				if (forzadoPorComando) {
					// The flag is cleared only here, after every check passed, so a forced trap
					// fires once per command.
					entity.getPersistentData().putBoolean("tormentorWallActive", false);
				}

				// Romper los 10 bloques en la dirección de la mirada
				for (int i = 1; i <= 10; i++) {
					BlockPos digPos = posRompe.relative(dirMirada, i);
					// Setting air directly with flag 3 removes the blocks without drops and sends
					// the change to clients.
					_level.setBlock(digPos, Blocks.AIR.defaultBlockState(), 3);
				}

				// Spawnear el Jumpscare 1 bloque adelante del hueco
				BlockPos posSpawnJumpscare = posRompe.relative(dirMirada, 1);

				Entity jumpscareEntity = TheStalkerModEntities.TORMENTOR_JUMPSCARE_WALL_ENTITY.get().create(_level);
				if (jumpscareEntity != null) {
					// Mirando hacia el jugador
					float targetYaw = dirMirada.getOpposite().toYRot();
					jumpscareEntity.moveTo(posSpawnJumpscare.getX() + 0.5, posSpawnJumpscare.getY(), posSpawnJumpscare.getZ() + 0.5, targetYaw, 0f);

					jumpscareEntity.setNoGravity(true);
					jumpscareEntity.setYRot(targetYaw);
					jumpscareEntity.setYHeadRot(targetYaw);

					if (jumpscareEntity instanceof LivingEntity _livingEntity) {
						_livingEntity.setYBodyRot(targetYaw);
						// Also setting the previous-tick rotations keeps the first rendered frames
						// from turning in from another angle.
						_livingEntity.yBodyRotO = targetYaw;
						_livingEntity.yHeadRotO = targetYaw;
					}

					_level.addFreshEntity(jumpscareEntity);

					// Sonido de alerta
					_level.playSound(null, posSpawnJumpscare, ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.parse("the_stalker:chase")),
							SoundSource.HOSTILE, 1, 1);

					// Timer de 1 segundo (1000ms) para la transformación
					ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
					// The delay runs on the executor's thread, and server.execute moves the
					// discard, particles and spawn onto the server thread where world changes are
					// made.
					scheduler.schedule(() -> {
						final MinecraftServer server = _level.getServer();
						server.execute(() -> {
							jumpscareEntity.discard();

							// Efecto de partículas al desaparecer el jumpscare
							for (int i = 0; i < 15; i++) {
								_level.sendParticles(ParticleTypes.POOF, jumpscareEntity.getX(), jumpscareEntity.getY() + 1.0,
										jumpscareEntity.getZ(), 1, 0.3, 0.5, 0.3, 0.05);
							}

							// Si el jugador NO tapó el hueco a tiempo, spawneamos el Tormentor real
							BlockState estadoPosOriginal = _level.getBlockState(posRompe);
							// Only a conductive block at the broken position counts as covering
							// the hole; air or any non-conductive block lets the real spawn
							// happen.
							boolean tapoElHueco = estadoPosOriginal.isRedstoneConductor(_level, posRompe);

							if (!tapoElHueco) {
								// One block back from the broken position, against the facing
								// direction, which is the player's side of the wall.
								BlockPos posCastigo = posRompe.relative(dirMirada.getOpposite(), 1);
								Entity realTormentor = TheStalkerModEntities.TORMENTOR.get().create(_level);

								if (realTormentor != null) {
									realTormentor.moveTo(posCastigo.getX() + 0.5, posCastigo.getY(), posCastigo.getZ() + 0.5, targetYaw, 0f);
									_level.addFreshEntity(realTormentor);

									// Same sound as the alert, played at the lower pitch of 0.8.
									_level.playSound(null, posCastigo,
											ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.parse("the_stalker:chase")), SoundSource.HOSTILE, 1,
											0.8f);
								}
							}
						});
					}, 1000, TimeUnit.MILLISECONDS);
					// The scheduled task still runs; the worker thread ends afterwards
					scheduler.shutdown();
				}
			}
		}
	}
}
