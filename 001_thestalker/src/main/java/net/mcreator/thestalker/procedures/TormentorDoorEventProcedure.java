/*
 * Runs a hidden-door apparition for each player on the server. On every server-side player tick a
 * per-player counter rises, and every 900 ticks a 20% roll can call the door search when the
 * player has no living tracked entity. The permission-2 "tormentordoor" command calls the same
 * search directly. The search picks a nearby door the player is not looking toward, opens it, and
 * places an invisible TORMENTOR_DOOR entity there, keyed by player UUID. Later ticks keep it
 * facing the player's side of the door, reveal it once looked at, and discard it 5 ticks after
 * being seen or after 800 ticks alive, with these counters kept in its persistent NBT.
 */
package net.mcreator.thestalker.procedures;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.thestalker.entity.TormentorDoorEntity;
import net.mcreator.thestalker.init.TheStalkerModEntities;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class TormentorDoorEventProcedure {

	// --- VARIABLES DE ESTADO ---
	private static final Map<UUID, Entity> ENTIDADES_DOOR = new HashMap<>();
	/**
	 * Ticks since the last natural attempt for each player; stays between 0 and 899 between ticks
	 * because it resets on reaching the interval.
	 */
	private static final Map<UUID, Integer> TIMERS_NATURALES = new HashMap<>();

	// Configuración de apariciones naturales
	private static final int TIEMPO_ENTRE_INTENTOS = 900; // 45 segundos
	/**
	 * Rolled once per interval, so on average one natural spawn happens every five attempts that
	 * find no living entity.
	 */
	private static final float PROBABILIDAD_SPAWN = 0.20f; // 20%

	public static void execute() {
	}

	@SubscribeEvent
	public static void registerCommand(RegisterCommandsEvent event) {
		// Returns 1 only when a spawn succeeded; a failed search sends the fail message and
		// returns 0, and a non-player source gets no message and also returns 0.
		event.getDispatcher().register(Commands.literal("tormentordoor").requires(source -> source.hasPermission(2)).executes(context -> {
			CommandSourceStack source = context.getSource();
			Entity commandEntity = source.getEntity();

			if (commandEntity instanceof ServerPlayer player) {
				if (intentarInvocacionEnPuertaOculta(player.serverLevel(), player)) {
					player.sendSystemMessage(Component.translatable("msg.the_stalker.tormentor.ok"));
					return 1;
				} else {
					player.sendSystemMessage(Component.translatable("msg.the_stalker.tormentor.fail"));
				}
			}
			return 0;
		}));
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// END phase plus the server-side check make the logic run once per player tick and never
		// on the client copy.
		if (event.phase == TickEvent.Phase.END && !event.player.level().isClientSide()) {
			if (event.player instanceof ServerPlayer player) {
				UUID playerId = player.getUUID();
				ServerLevel world = player.serverLevel();

				// --- LÓGICA DE TIMER NATURAL ---
				int ticksActuales = TIMERS_NATURALES.getOrDefault(playerId, 0);
				ticksActuales++;
				// The counter resets on the 900th tick whether or not a spawn happens, so the next
				// roll is always another 900 ticks away.
				if (ticksActuales >= TIEMPO_ENTRE_INTENTOS) {
					ticksActuales = 0;
					// A natural attempt is made only when no living entity is tracked, so it never
					// replaces an active one; the command path can.
					if (!ENTIDADES_DOOR.containsKey(playerId) || ENTIDADES_DOOR.get(playerId) == null || !ENTIDADES_DOOR.get(playerId).isAlive()) {
						if (world.random.nextFloat() < PROBABILIDAD_SPAWN) {
							intentarInvocacionEnPuertaOculta(world, player);
						}
					}
				}
				TIMERS_NATURALES.put(playerId, ticksActuales);

				if (ENTIDADES_DOOR.containsKey(playerId)) {
					Entity tormentorDoor = ENTIDADES_DOOR.get(playerId);

					if (tormentorDoor != null && tormentorDoor.isAlive()) {
						CompoundTag nbt = tormentorDoor.getPersistentData();

						// A freshly spawned entity has no "tormentorSeen" key, which reads as
						// false, so it starts in the unseen branch.
						boolean vistoPorJugador = nbt.getBoolean("tormentorSeen");

						// --- ACTUALIZACIÓN CONTINUA DE ÁNGULO ---
						BlockPos posPuerta = tormentorDoor.blockPosition();
						BlockState estadoPuerta = world.getBlockState(posPuerta);

						// The door may have been broken or replaced since the spawn; reading
						// FACING only after this check avoids a missing property, and the last
						// rotation is simply kept.
						if (estadoPuerta.getBlock() instanceof DoorBlock) {
							Direction dirPuerta = estadoPuerta.getValue(DoorBlock.FACING);
							float nuevoYaw = calcularOrientacionBloqueada(player, posPuerta, dirPuerta);

							tormentorDoor.setYRot(nuevoYaw);
							tormentorDoor.setYBodyRot(nuevoYaw);
							tormentorDoor.setYHeadRot(nuevoYaw);
						}

						// --- CONTROL DE VISIBILIDAD ---
						if (vistoPorJugador) {
							// Counts only after the entity was seen: it is reset to 0 on the
							// sighting tick, then reaches 5 on the fifth later tick, and the early
							// return skips the lifetime update on that tick.
							int timer = nbt.getInt("tormentorDespawnTimer") + 1;
							nbt.putInt("tormentorDespawnTimer", timer);
							if (timer >= 5) {
								tormentorDoor.remove(Entity.RemovalReason.DISCARDED);
								ENTIDADES_DOOR.remove(playerId);
								return;
							}
						} else {
							// A sighting depends only on the view-angle test below; on that tick
							// the invisibility effect and flag are cleared and a
							// TormentorDoorEntity is unfrozen.
							if (estaElJugadorMirandoPosicion(player, tormentorDoor.blockPosition())) {
								nbt.putBoolean("tormentorSeen", true);
								nbt.putInt("tormentorDespawnTimer", 0);
								if (tormentorDoor instanceof LivingEntity _living)
									_living.removeEffect(MobEffects.INVISIBILITY);
								tormentorDoor.setInvisible(false);
								if (tormentorDoor instanceof TormentorDoorEntity tde)
									tde.setFrozen(false);
							}
						}

						// --- CONTROL DE VIDA ---
						int tiempoVida = nbt.getInt("doorStalkerLifetime") + 1;
						nbt.putInt("doorStalkerLifetime", tiempoVida);
						if (tiempoVida >= 800) {
							tormentorDoor.remove(Entity.RemovalReason.DISCARDED);
							ENTIDADES_DOOR.remove(playerId);
						}

					} else {
						// Removing dead or null entries lets the natural timer spawn again at its
						// next attempt.
						ENTIDADES_DOOR.remove(playerId);
					}
				}
			}
		}
	}

	/**
	 * Scans a 15x15 square at the player's block height, x outer and z inner from -7 to 7, and
	 * takes the first door not in the player's view cone. It returns false when no such door
	 * exists or the entity cannot be created.
	 */
	private static boolean intentarInvocacionEnPuertaOculta(ServerLevel world, ServerPlayer player) {
		BlockPos posJugador = player.blockPosition();
		BlockPos puertaDetectada = null;
		BlockState estadoPuerta = null;

		// Búsqueda de puerta oculta
		for (int x = -7; x <= 7; x++) {
			for (int z = -7; z <= 7; z++) {
				BlockPos checkPos = posJugador.offset(x, 0, z);
				BlockState state = world.getBlockState(checkPos);
				if (state.getBlock() instanceof DoorBlock) {
					// An upper door half is redirected to the block below so the entity stands at
					// floor level and the lower half's state is the one opened.
					if (state.hasProperty(DoorBlock.HALF) && state.getValue(DoorBlock.HALF) == DoubleBlockHalf.UPPER) {
						checkPos = checkPos.below();
						state = world.getBlockState(checkPos);
					}
					// A door inside the view cone is skipped and the scan goes on, so an
					// apparition is only placed out of the player's sight.
					if (!estaElJugadorMirandoPosicion(player, checkPos)) {
						puertaDetectada = checkPos;
						estadoPuerta = state;
						// This break only leaves the z loop; the null check after it ends the x
						// loop.
						break;
					}
				}
			}
			if (puertaDetectada != null)
				break;
		}

		if (puertaDetectada != null && estadoPuerta != null) {
			// Limpieza de previo
			if (ENTIDADES_DOOR.containsKey(player.getUUID())) {
				Entity vieja = ENTIDADES_DOOR.get(player.getUUID());
				if (vieja != null)
					vieja.remove(Entity.RemovalReason.DISCARDED);
			}

			// Abrir puerta
			if (estadoPuerta.hasProperty(DoorBlock.OPEN) && !estadoPuerta.getValue(DoorBlock.OPEN)) {
				// Flag 3 updates neighbours and sends the change to clients, so the door visibly
				// swings open.
				world.setBlock(puertaDetectada, estadoPuerta.setValue(DoorBlock.OPEN, true), 3);
				world.levelEvent(null, 1006, puertaDetectada, 0);
			}

			Entity tormentorDoor = TheStalkerModEntities.TORMENTOR_DOOR.get().create(world);
			if (tormentorDoor != null) {
				Direction dirPuerta = estadoPuerta.getValue(DoorBlock.FACING);
				float yawCalculado = calcularOrientacionBloqueada(player, puertaDetectada, dirPuerta);

				// Centres the entity on the door block at the lower half's height.
				tormentorDoor.moveTo(puertaDetectada.getX() + 0.5, puertaDetectada.getY(), puertaDetectada.getZ() + 0.5, yawCalculado, 0f);
				tormentorDoor.setYRot(yawCalculado);
				tormentorDoor.setXRot(0);
				tormentorDoor.setYBodyRot(yawCalculado);
				tormentorDoor.setYHeadRot(yawCalculado);

				world.addFreshEntity(tormentorDoor);
				// The long effect without particles keeps it hidden until the sighting branch
				// removes it.
				if (tormentorDoor instanceof LivingEntity _living)
					_living.addEffect(
							new MobEffectInstance(MobEffects.INVISIBILITY, 999999, 0, false, false));
				tormentorDoor.setInvisible(true);

				ENTIDADES_DOOR.put(player.getUUID(), tormentorDoor);
				return true;
			}
		}
		return false;
	}

	/**
	 * Takes the horizontal dot product of the door's facing vector and the vector from the door
	 * centre to the player. Example: a NORTH door (step z -1) with the player north of it gives a
	 * positive dot and returns NORTH's yaw of 180; with the player south of it, it returns SOUTH's
	 * yaw of 0. A zero dot keeps the facing.
	 */
	private static float calcularOrientacionBloqueada(ServerPlayer player, BlockPos posPuerta, Direction facingPuerta) {
		Vec3 vecPuerta = new Vec3(facingPuerta.getStepX(), 0, facingPuerta.getStepZ());
		Vec3 vecHaciaJugador = new Vec3(player.getX() - (posPuerta.getX() + 0.5), 0, player.getZ() - (posPuerta.getZ() + 0.5));
		double productoEscalar = vecPuerta.dot(vecHaciaJugador);
		return (productoEscalar >= 0) ? facingPuerta.toYRot() : facingPuerta.getOpposite().toYRot();
	}

	/**
	 * Compares the player's normalized look vector with the normalized vector to the block centre.
	 * A dot above 0.45 means within roughly 63 degrees of the look direction; walls in between are
	 * not considered.
	 */
	private static boolean estaElJugadorMirandoPosicion(ServerPlayer player, BlockPos pos) {
		Vec3 vectorMirada = player.getViewVector(1.0F).normalize();
		Vec3 vectorHaciaBloque = new Vec3(pos.getX() + 0.5 - player.getX(), (pos.getY() + 0.5) - player.getEyeY(), pos.getZ() + 0.5 - player.getZ())
				.normalize();

		double dot = vectorMirada.dot(vectorHaciaBloque);
		return dot > 0.45;
	}

}
