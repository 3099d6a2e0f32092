/*
 * Stages a scare in which a stalker appears outside a window behind a player, knocks, and then
 * either vanishes or breaks in. The "window" command flags the player with pendingWindowStalker.
 * The player tick handler turns that flag into a spawned StalkerWindowEntity. The level tick
 * handler moves each spawned entity through its stages: a knocking window stalker, then a breaker,
 * then a plain stalker. No fields are kept; all shared state lives in persistent-data keys on the
 * player and on each spawned entity, which carry the window coordinates and yaw from one stage to
 * the next.
 */
package net.mcreator.thestalker.procedures;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.mcreator.thestalker.entity.StalkerWindowEntity;
import net.mcreator.thestalker.init.TheStalkerModEntities;
import net.mcreator.thestalker.tm.TmMobs;
import net.mcreator.thestalker.tm.TmScenes;
import net.mcreator.thestalker.tm.TmSpawns;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Every handler is static, so nothing depends on an instance; each stage finds its entities only
 * through the persistent-data flags they carry.
 */
@Mod.EventBusSubscriber
public class WindowProcedure {

	// Detecta blocos de janela: vidros e blocos cujo id contém "glass" ou "window"
	private static boolean isWindowBlock(ServerLevel level, BlockPos pos) {
		BlockState state = level.m_8055_(pos);
		// The last two checks are substring tests on the block's description id, so any block
		// whose id merely contains either word counts as a window.
		return state.m_204336_(BlockTags.f_13049_) ||
			   state.m_60734_() == Blocks.f_50058_ ||
			   state.m_60734_() == Blocks.f_50185_ ||
			   state.m_60734_().m_7705_().contains("glass") ||
			   state.m_60734_().m_7705_().contains("window");
	}

	@SubscribeEvent
	public static void onRegisterCommands(RegisterCommandsEvent event) {
		event.getDispatcher().register(Commands.m_82127_("window")
				.requires(s -> s.m_6761_(2))
				.executes(arguments -> {
					// A source with no entity, such as the console, fails the instanceof test and
					// the command does nothing.
					Entity entity = arguments.getSource().m_81373_();
					if (entity instanceof Player player) {
						player.getPersistentData().m_128379_("pendingWindowStalker", true);
						// The spawn window TmScenes.arm opens.
						TmSpawns.openWindow((ServerLevel) player.m_9236_(), 3800);
					}
					// The command returns 0 whether or not a player was flagged.
					return 0;
				}));
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// The scan runs only on the END phase, on the server side, and only on every tenth tick of
		// the player's tick count, since each scan probes 25 x 8 x 25 = 5000 positions.
		if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer player
				&& player.getPersistentData().m_128471_("pendingWindowStalker") && player.f_19797_ % 10 == 0) {

			ServerLevel level = (ServerLevel) player.m_9236_();
			BlockPos playerPos = player.m_20183_();
			Vec3 lookVec = player.m_20154_();

			List<BlockPos> validWindows = new java.util.ArrayList<>();
			int radius = 12;

			for (int dx = -radius; dx <= radius; dx++) {
				for (int dy = -3; dy <= 4; dy++) {
					for (int dz = -radius; dz <= radius; dz++) {
						BlockPos checkPos = playerPos.m_7918_(dx, dy, dz);
						if (isWindowBlock(level, checkPos)) {
							// Descending to the bottom of each run of window blocks makes a tall
							// window count once, and the contains check below drops repeats found
							// from higher blocks in the same column.
							BlockPos lowestWindow = checkPos;
							while (isWindowBlock(level, lowestWindow.m_7495_())) {
								lowestWindow = lowestWindow.m_7495_();
							}

							if (!validWindows.contains(lowestWindow)) {
								// The offset to the block centre is normalized so its dot product
								// with the unit look vector is the cosine of the angle between
								// them.
								Vec3 toWindow = new Vec3(lowestWindow.m_123341_() + 0.5 - player.m_20185_(),
										lowestWindow.m_123342_() + 0.5 - player.m_20188_(),
										lowestWindow.m_123343_() + 0.5 - player.m_20189_()).m_82541_();
								double dotProduct = lookVec.m_82526_(toWindow);

								// Só considera janelas atrás do jogador (fora do campo de visão)
								if (dotProduct < -0.2) {
									validWindows.add(lowestWindow);
								}
							}
						}
					}
				}
			}

			if (!validWindows.isEmpty()) {
				// Shuffling makes the first window that passes the safety test a random pick
				// rather than the first one found in scan order.
				Collections.shuffle(validWindows);
				BlockPos windowPos = null;
				BlockPos spawnPos = null;
				Direction dirFromPlayer = null;

				for (BlockPos candidate : validWindows) {
					double diffX = candidate.m_123341_() + 0.5 - player.m_20185_();
					double diffZ = candidate.m_123343_() + 0.5 - player.m_20189_();

					// With y passed as 0, this yields the horizontal direction nearest to
					// player-to-window. For example, a window 10 blocks east of the player gives
					// EAST, and the spawn point becomes one block further east and one block
					// lower.
					Direction dir = Direction.m_122366_(diffX, 0, diffZ);
					BlockPos candidateSpawnPos = candidate.m_5484_(dir, 1).m_7495_();

					// Só seleciona a janela se houver um local seguro FÍSICO para o hitbox do stalker (2 blocos de altura)
					if (isPositionSafe(level, candidateSpawnPos, 2)) {
						windowPos = candidate;
						spawnPos = candidateSpawnPos;
						dirFromPlayer = dir;
						break;
					}
				}

				// If no candidate has room, pendingWindowStalker stays set and the whole scan
				// repeats ten ticks later.
				if (windowPos != null) {
					// Each of the three spawns in this class sits inside the same
					// beginPermit/endPermit pair.
					TmSpawns.beginPermit();
					Entity entityToSpawn = TheStalkerModEntities.STALKER_WINDOW.get().m_262496_(level, spawnPos, MobSpawnType.COMMAND);
					TmSpawns.endPermit();
					// If the spawn gives anything else, null included, no data is written and no
					// scene is allowed, yet the pending flag below is still cleared.
					if (entityToSpawn instanceof StalkerWindowEntity stalker) {
						TmScenes.allow("window", player);
						stalker.m_20242_(true);
						// Facing the reverse of the player-to-window direction turns the stalker
						// back toward the player's side of the window.
						float yaw = dirFromPlayer.m_122424_().m_122435_();
						stalker.m_146922_(yaw);
						stalker.m_5616_(yaw);
						stalker.m_5618_(yaw);

						// onLevelTick picks the entity up by isWindowStalker. It then copies
						// windowX/Y/Z and stalkerYaw to the breaker, which needs them to find the
						// window.
						stalker.getPersistentData().m_128379_("isWindowStalker", true);
						stalker.getPersistentData().m_128405_("stalkerTimer", 0);
						stalker.getPersistentData().m_128347_("windowX", windowPos.m_123341_());
						stalker.getPersistentData().m_128347_("windowY", windowPos.m_123342_());
						stalker.getPersistentData().m_128347_("windowZ", windowPos.m_123343_());
						stalker.getPersistentData().m_128350_("stalkerYaw", yaw);
						stalker.getPersistentData().m_128379_("actionTriggered", false);

						level.m_5594_(null, spawnPos, ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("the_stalker", "windowknock")), SoundSource.HOSTILE, 1.0F, 1.0F);
					}
					player.getPersistentData().m_128379_("pendingWindowStalker", false);
				}
			}
		}
	}

	@SubscribeEvent
	public static void onLevelTick(TickEvent.LevelTickEvent event) {
		if (event.phase == TickEvent.Phase.END && event.level instanceof ServerLevel level) {
			// A copy is walked, since stalkers are removed and spawned below.
			for (Entity entity : TmMobs.entities(level)) {
				if (entity instanceof StalkerWindowEntity stalker && stalker.getPersistentData().m_128471_("isWindowStalker")) {
					int timer = stalker.getPersistentData().m_128451_("stalkerTimer");
					boolean actionTriggered = stalker.getPersistentData().m_128471_("actionTriggered");

					// Knocks repeat at timer 0, 60, 120 and so on until a player comes near. The
					// first one coincides with the knock already played at spawn.
					if (timer % 60 == 0 && !actionTriggered) {
						level.m_6263_(null, stalker.m_20185_(), stalker.m_20186_(), stalker.m_20189_(),
								ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("the_stalker", "windowknock")),
								SoundSource.HOSTILE, 1.0F, 1.0F);
					}

					// Raio de reação de 4 blocos
					List<Player> playersClose = level.m_45976_(Player.class, new AABB(stalker.m_20182_().m_82520_(-4, -4, -4), stalker.m_20182_().m_82520_(4, 4, 4)));
					// Any player inside the 8-block cube triggers this, not only the flagged one,
					// and it fires at most once per entity because actionTriggered is set first.
					if (!playersClose.isEmpty() && !actionTriggered) {
						stalker.getPersistentData().m_128379_("actionTriggered", true);

						if (Math.random() < 0.7) {
							vanishStalker(level, stalker);
						} else {
							// Position, yaw and window coordinates are read before the entity is
							// removed, because the breaker must inherit them.
							BlockPos currentSpawnPos = stalker.m_20183_();
							float currentYaw = stalker.getPersistentData().m_128457_("stalkerYaw");
							double wX = stalker.getPersistentData().m_128459_("windowX");
							double wY = stalker.getPersistentData().m_128459_("windowY");
							double wZ = stalker.getPersistentData().m_128459_("windowZ");

							// Remover o stalker window
							stalker.m_146870_();

							// Fallback de segurança: procurar espaço livre perto do local original
							BlockPos breakerSpawnPos = isPositionSafe(level, currentSpawnPos, 2) ? currentSpawnPos : findNearestSafePos(level, currentSpawnPos);

							TmSpawns.beginPermit();
							Entity breaker = TheStalkerModEntities.STALKER_WINDOW_BREAK.get().m_262496_(level, breakerSpawnPos, MobSpawnType.COMMAND);
							TmSpawns.endPermit();
							// The breaker is not type-checked; any non-null entity gets the flags
							// that the else-if branch below looks for from the next tick on.
							if (breaker != null) {
								breaker.m_20242_(true);
								breaker.m_146922_(currentYaw);
								breaker.m_5616_(currentYaw);
								breaker.m_5618_(currentYaw);

								breaker.getPersistentData().m_128379_("isPreparingToBreak", true);
								breaker.getPersistentData().m_128405_("breakTimer", 0);
								breaker.getPersistentData().m_128347_("windowX", wX);
								breaker.getPersistentData().m_128347_("windowY", wY);
								breaker.getPersistentData().m_128347_("windowZ", wZ);
								breaker.getPersistentData().m_128350_("stalkerYaw", currentYaw);
							}
						}
					}

					stalker.getPersistentData().m_128405_("stalkerTimer", timer + 1);
				} else if (entity.getPersistentData().m_128471_("isPreparingToBreak")) {
					// The counter is incremented before the test, so the window breaks on the
					// twentieth tick this entity is processed.
					int breakTimer = entity.getPersistentData().m_128451_("breakTimer") + 1;
					entity.getPersistentData().m_128405_("breakTimer", breakTimer);

					if (breakTimer >= 20) {
						// The coordinates were stored from integer block positions, so converting
						// back yields the same lowest window block; only that one block is
						// destroyed.
						BlockPos wPos = BlockPos.m_274561_(entity.getPersistentData().m_128459_("windowX"), entity.getPersistentData().m_128459_("windowY"), entity.getPersistentData().m_128459_("windowZ"));
						BlockPos currentSpawnPos = entity.m_20183_();
						float currentYaw = entity.getPersistentData().m_128457_("stalkerYaw");

						level.m_46961_(wPos, false);
						level.m_5594_(null, wPos, SoundEvents.f_11983_, SoundSource.BLOCKS, 1.5F, 1.0F);

						// Remover o stalker que quebra a janela
						entity.m_146870_();

						// Fallback de segurança: se a posição atual estiver obstruída, procura um espaço livre próximo
						BlockPos finalSpawnPos = isPositionSafe(level, currentSpawnPos, 2) ? currentSpawnPos : findNearestSafePos(level, currentSpawnPos);

						TmSpawns.beginPermit();
						// The final stalker gets no persistent-data flags, so this handler ignores
						// it afterwards.
						Entity finalStalker = TheStalkerModEntities.STALKER.get().m_262496_(level, finalSpawnPos, MobSpawnType.COMMAND);
						TmSpawns.endPermit();
						if (finalStalker != null) {
							finalStalker.m_146922_(currentYaw);
							finalStalker.m_5616_(currentYaw);
							finalStalker.m_5618_(currentYaw);
						}
					}
				}
			}
		}
	}

	private static void vanishStalker(ServerLevel level, Entity stalker) {
		for (int i = 0; i < 15; i++) {
			// Fifteen particles are scattered within half a block of a point one block above the
			// entity's feet, just before it is removed.
			level.m_8767_(ParticleTypes.f_123759_,
					stalker.m_20185_() + (Math.random() - 0.5), stalker.m_20186_() + 1 + (Math.random() - 0.5), stalker.m_20189_() + (Math.random() - 0.5),
					1, 0, 0, 0, 0.1);
		}
		stalker.m_146870_();
	}

	// Função para checar se um bloco-alvo e os blocos acima dele têm espaço vazio
	private static boolean isPositionSafe(ServerLevel level, BlockPos pos, int height) {
		// For height 2 this checks pos and the block above it; a block counts as free when its
		// collision shape is empty, even if the block is not air.
		for (int i = 0; i < height; i++) {
			BlockPos checkPos = pos.m_6630_(i);
			BlockState state = level.m_8055_(checkPos);
			// Se o bloco em cima ou na posição deles tiver uma hitbox sólida, não é seguro
			if (!state.m_60812_(level, checkPos).m_83281_()) {
				return false;
			}
		}
		return true;
	}

	// Função para procurar uma posição livre ao lado ou até 3 blocos acima da original
	private static BlockPos findNearestSafePos(ServerLevel level, BlockPos origin) {
		// Procura até 3 blocos para cima e pelos lados
		for (int dy = 0; dy <= 3; dy++) {
			// Candidates are tried layer by layer from dy = 0, with dx and dz each running from -1
			// to 1 inside a layer, and the first one with two free blocks is returned.
			for (int dx = -1; dx <= 1; dx++) {
				for (int dz = -1; dz <= 1; dz++) {
					BlockPos candidate = origin.m_7918_(dx, dy, dz);
					if (isPositionSafe(level, candidate, 2)) {
						return candidate;
					}
				}
			}
		}
		// Se falhar tudo, usa 3 blocos acima do original como último recurso
		return origin.m_6630_(3);
	}
}
