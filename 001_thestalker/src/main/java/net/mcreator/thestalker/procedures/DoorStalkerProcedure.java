package net.mcreator.thestalker.procedures;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.thestalker.init.TheStalkerModEntities;
import net.mcreator.thestalker.tm.TmScenes;
import net.mcreator.thestalker.tm.TmSpawns;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class DoorStalkerProcedure {

    // --- DATOS DE CONTROL ---
    private static final Map<UUID, Entity> ENTIDADES_DOOR = new HashMap<>();
    /**
     * Both maps are static and keyed by player UUID, so each player has at most one tracked door
     * entity and one timer.
     */
    private static final Map<UUID, Integer> TIMERS_NATURALES = new HashMap<>();

    // Intento de aparición natural cada 45 segundos (900 ticks)
    private static final int TIEMPO_ENTRE_INTENTOS = 900;

    // Probabilidad de spawn natural (20%)
    private static final float PROBABILIDAD_SPAWN = 0.20f;

    // ==========================================
    // 1. COMANDO PARA FORZAR LA APARICIÓN
    // ==========================================
    @SubscribeEvent
    public static void registerCommand(RegisterCommandsEvent event) {
        event.getDispatcher().register(
            Commands.m_82127_("doorstalk")
                .requires(s -> s.m_6761_(2))
                .executes(ctx -> {
                    CommandSourceStack source = ctx.getSource();
                    Entity sourceEntity = source.m_81373_();

                    // Non-player sources get no message and return 0.
                    if (sourceEntity instanceof ServerPlayer player) {
                        // The spawn window TmScenes.arm opens.
                        TmSpawns.openWindow(player.m_284548_(), 3800);
                        if (intentarInvocacionEnPuertaOculta(player.m_284548_(), player)) {
                            player.m_213846_(Component.m_237115_("msg.the_stalker.doorstalker.ok"));
                            return 1;
                        } else {
                            player.m_213846_(Component.m_237115_("msg.the_stalker.doorstalker.fail"));
                        }
                    }
                    return 0;
                })
        );
    }

    // ==========================================
    // 2. EVENTO PRINCIPAL (TICK DEL JUGADOR)
    // ==========================================
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase counts, so the timer advances once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_()) return;

        if (event.player instanceof ServerPlayer player) {
            UUID playerId = player.m_20148_();
            ServerLevel world = player.m_284548_();

            // --- A. SISTEMA DE SPAWN NATURAL (Cada 45 segundos) ---
            int ticksActuales = TIMERS_NATURALES.getOrDefault(playerId, 0);
            ticksActuales++;

            // 900 ticks at 20 ticks per second is 45 s. The counter resets even when no attempt
            // follows, so a blocked or failed attempt waits another full 900 ticks.
            if (ticksActuales >= TIEMPO_ENTRE_INTENTOS) {
                ticksActuales = 0;

                // Solo intentar si el jugador NO tiene ya una entidad clavada
                if (!ENTIDADES_DOOR.containsKey(playerId) || ENTIDADES_DOOR.get(playerId) == null || !ENTIDADES_DOOR.get(playerId).m_6084_()) {

                    // Natural attempts need this gate to pass; the command path calls the spawn
                    // directly and skips it.
                    boolean stalkerActivado = TmScenes.allow("doorstalk", player);

                    if (stalkerActivado) {
                        intentarInvocacionEnPuertaOculta(world, player);
                    }
                }
            }
            // Written back every tick, including right after a reset to 0.
            TIMERS_NATURALES.put(playerId, ticksActuales);


            // --- B. COMPORTAMIENTO ACTIVO (Observación y Wall Mode) ---
            if (ENTIDADES_DOOR.containsKey(playerId)) {
                Entity stalkerDoor = ENTIDADES_DOOR.get(playerId);

                if (stalkerDoor != null && stalkerDoor.m_6084_()) {

                    // 1. La Observación
                    int tiempoVida = stalkerDoor.getPersistentData().m_128451_("doorStalkerLifetime") + 1;
                    stalkerDoor.getPersistentData().m_128405_("doorStalkerLifetime", tiempoVida);

                    // Tras 40 segundos (800 ticks), se va solo (si no lo persiguieron)
                    if (tiempoVida >= 800) {
                        world.m_8767_(ParticleTypes.f_123755_, stalkerDoor.m_20185_(), stalkerDoor.m_20186_() + 0.5, stalkerDoor.m_20189_(), 15, 0.3, 0.6, 0.3, 0.02);
                        world.m_6263_(null, stalkerDoor.m_20185_(), stalkerDoor.m_20186_(), stalkerDoor.m_20189_(), ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("the_stalker", "dissapear")), SoundSource.HOSTILE, 1, 1);
                        stalkerDoor.m_146870_();
                        ENTIDADES_DOOR.remove(playerId);
                        // Ends this tick's handling, because the entity and its map entry are
                        // already gone.
                        return;
                    }

                    // 2. WALL MODE: Orientación fija según la puerta y el lado del jugador
                    BlockPos posPuerta = stalkerDoor.m_20183_();
                    BlockState estadoPuerta = world.m_8055_(posPuerta);

                    // If the block under the entity is no longer a door, the heading is left
                    // unchanged, but the distance check below still runs.
                    if (estadoPuerta.m_60734_() instanceof DoorBlock) {
                        Direction dirPuerta = estadoPuerta.m_61143_(DoorBlock.f_52726_);

                        // Esta función no depende de la cámara del jugador
                        float nuevoYaw = calcularOrientacionBloqueada(player, posPuerta, dirPuerta);

                        // All three setters get the same yaw, so the entity keeps one fixed
                        // heading regardless of where the player looks.
                        stalkerDoor.m_146922_(nuevoYaw);
                        stalkerDoor.m_5616_(nuevoYaw);
                        stalkerDoor.m_5618_(nuevoYaw);
                    }

                    // --- C. LA PERSECUCIÓN (Gatillo de Conversión) ---
                    double distanciaSq = player.m_20280_(stalkerDoor);

                    // Squared distance avoids a square root: 5 blocks squared is 25.
                    if (distanciaSq <= 25.0) { // ~5 bloques
                        // Captured before removal so a real stalker appears on the same block.
                        BlockPos posActual = stalkerDoor.m_20183_();

                        // 1. Efectos de la "Huida"
                        world.m_8767_(ParticleTypes.f_123755_, stalkerDoor.m_20185_(), stalkerDoor.m_20186_() + 0.5, stalkerDoor.m_20189_(), 20, 0.3, 0.6, 0.3, 0.02);
                        world.m_6263_(null, stalkerDoor.m_20185_(), stalkerDoor.m_20186_(), stalkerDoor.m_20189_(), ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("the_stalker", "dissapear")), SoundSource.HOSTILE, 1.3f, 1);

                        // 2. Adiós a la entidad de la puerta (pase lo que pase)
                        stalkerDoor.m_146870_();

                        // 3. Chequeo de "Aparición Real" (10%)
                        if (world.f_46441_.m_188501_() < 0.10f) {
                            Entity realStalker = TheStalkerModEntities.STALKER.get().m_20615_(world);
                            if (realStalker != null) {
                                realStalker.m_7678_(posActual.m_123341_() + 0.5, posActual.m_123342_(), posActual.m_123343_() + 0.5, stalkerDoor.m_146908_(), 0);

                                // CONFIGURACIÓN AGRESIVA: Lo ponemos en modo cacería de inmediato
                                if (realStalker instanceof Mob mobStalker) {
                                    mobStalker.m_6710_(player);// Lo fuerza a perseguirte
                                }

                                world.m_7967_(realStalker);
                            }
                        }
                        // NOTA: Si el random falla (el 90% de las veces), sales a salvo.

                        ENTIDADES_DOOR.remove(playerId);
                    }

                } else {
                    // Dead or null entries are dropped so the next 45 s cycle may try again.
                    ENTIDADES_DOOR.remove(playerId);
                }
            }
        }
    }

    // ==========================================
    // MÉTODOS AUXILIARES
    // ==========================================

    private static boolean intentarInvocacionEnPuertaOculta(ServerLevel world, ServerPlayer player) {
        BlockPos posJugador = player.m_20183_();
        BlockPos puertaDetectada = null;
        BlockState estadoPuerta = null;

        // Scans a 15x15 area at the player's own Y only. Doors one block higher or lower are never
        // found. The first match in x-then-z order wins.
        for (int x = -7; x <= 7; x++) {
            for (int z = -7; z <= 7; z++) {
                BlockPos checkPos = posJugador.m_7918_(x, 0, z);
                BlockState state = world.m_8055_(checkPos);

                if (state.m_60734_() instanceof DoorBlock) {
                    // An upper half is replaced by the block below, so the position, state and
                    // look check all use the lower half.
                    if (state.m_61138_(DoorBlock.f_52730_) && state.m_61143_(DoorBlock.f_52730_) == DoubleBlockHalf.UPPER) {
                        checkPos = checkPos.m_7495_();
                        state = world.m_8055_(checkPos);
                    }
                    // Doors inside the player's view cone are skipped, so the entity appears out
                    // of sight.
                    if (estaElJugadorMirandoPosicion(player, checkPos)) continue;

                    puertaDetectada = checkPos;
                    estadoPuerta = state;
                    break;
                }
            }
            // The inner break only leaves the z loop; this one ends the x loop.
            if (puertaDetectada != null) break;
        }

        if (puertaDetectada != null && estadoPuerta != null) {
            // Any earlier door entity is removed, so forcing by command while one exists replaces
            // it.
            if (ENTIDADES_DOOR.containsKey(player.m_20148_())) {
                Entity vieja = ENTIDADES_DOOR.get(player.m_20148_());
                if (vieja != null) vieja.m_146870_();
            }

            // Abre la puerta si estaba cerrada
            if (estadoPuerta.m_61138_(DoorBlock.f_52727_) && !estadoPuerta.m_61143_(DoorBlock.f_52727_)) {
                world.m_7731_(puertaDetectada, estadoPuerta.m_61124_(DoorBlock.f_52727_, true), 3);
                world.m_5898_(null, 1006, puertaDetectada, 0);
            }

            // If creation yields null, the door stays open, any old entity is already removed, and
            // false is returned.
            Entity stalkerDoor = TheStalkerModEntities.STALKER_DOOR.get().m_20615_(world);
            if (stalkerDoor != null) {
                Direction dirPuerta = estadoPuerta.m_61143_(DoorBlock.f_52726_);
                float yawCalculado = calcularOrientacionBloqueada(player, puertaDetectada, dirPuerta);

                // The +0.5 offsets centre the entity on the block in X and Z.
                stalkerDoor.m_7678_(puertaDetectada.m_123341_() + 0.5, puertaDetectada.m_123342_(), puertaDetectada.m_123343_() + 0.5, yawCalculado, 0);
                stalkerDoor.m_146922_(yawCalculado);
                stalkerDoor.m_146926_(0);
                stalkerDoor.m_5616_(yawCalculado);
                stalkerDoor.m_5618_(yawCalculado);

                world.m_7967_(stalkerDoor);
                ENTIDADES_DOOR.put(player.m_20148_(), stalkerDoor);
                return true;
            }
        }
        return false;
    }

    /**
     * Wall Mode: la rotación se basa en el ángulo de la puerta y el lado en que está el jugador.
     */
    private static float calcularOrientacionBloqueada(ServerPlayer player, BlockPos posPuerta, Direction facingPuerta) {
        // 1. Dirección perpendicular a la puerta (la "cara" de la puerta)
        Vec3 vecPuerta = new Vec3(facingPuerta.m_122429_(), 0, facingPuerta.m_122431_());

        // 2. Dirección desde la puerta hacia el jugador
        Vec3 vecHaciaJugador = new Vec3(player.m_20185_() - (posPuerta.m_123341_() + 0.5), 0, player.m_20189_() - (posPuerta.m_123343_() + 0.5));

        // 3. Usamos el Producto Escalar para saber qué "cara" de la puerta mira al jugador
        double productoEscalar = vecPuerta.m_82526_(vecHaciaJugador);

        // Si el jugador está delante, miramos hacia afuera (facingPuerta).
        // Si está atrás, miramos hacia adentro (el contrario).
        // El valor no depende de hacia dónde mire la cámara del jugador.
        return (productoEscalar >= 0) ? facingPuerta.m_122435_() : facingPuerta.m_122424_().m_122435_();
    }

    /**
     * Both vectors are normalized, so the dot product is the cosine of the angle. Above 0.5 means
     * within 60° of the look direction.
     */
    private static boolean estaElJugadorMirandoPosicion(ServerPlayer player, BlockPos pos) {
        Vec3 vectorMirada = player.m_20252_(1.0F).m_82541_();
        Vec3 vectorHaciaBloque = new Vec3(pos.m_123341_() + 0.5 - player.m_20185_(), pos.m_123342_() + 0.5 - player.m_20188_(), pos.m_123343_() + 0.5 - player.m_20189_()).m_82541_();
        double productoPunto = vectorMirada.m_82526_(vectorHaciaBloque);
        return productoPunto > 0.5;
    }
}
