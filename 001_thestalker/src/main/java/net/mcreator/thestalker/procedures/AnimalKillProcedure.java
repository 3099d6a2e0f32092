/*
 * Runs a short server-side scene: the farm animal nearest a player is frozen, a stalker-animal
 * clone is spawned on top of it, the animal is killed on the 20th tick and the clone is removed on
 * the 40th. A scene starts in one of two ways. The /animal command retries on each of the player's
 * ticks until an animal is found, and a per-player timer rolls a 15% chance every 600 ticks. Three
 * static collections keyed by player UUID share the state: pending command searches, natural
 * timers and the running scene, so each player has at most one scene. The scene advances only
 * inside that player's tick handler, and logging out tears it down.
 */
package net.mcreator.thestalker.procedures;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.mcreator.thestalker.init.TheStalkerModEntities;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class AnimalKillProcedure {

    /**
     * Running scene per player; an entry stays from a successful spawn until the 40th tick, logout
     * or replacement by a new scene.
     */
    private static final Map<UUID, EventoData> EVENTOS_ACTIVOS = new HashMap<>();
    /**
     * Ticks since the last natural roll, per player; the count only advances while no command
     * search is pending.
     */
    private static final Map<UUID, Integer> TIMERS_NATURALES = new HashMap<>();
    /**
     * Players who used /animal and are still waiting for an animal to come in range; an entry is
     * removed only after a successful spawn.
     */
    private static final Set<UUID> JUGADORES_BUSCANDO_CON_COMANDO = new HashSet<>();

    // Configuración de probabilidad normal
    private static final int TIEMPO_CHEQUEO_NATURAL = 600; // 30 segundos
    private static final float PROBABILIDAD_NATURAL = 0.15f; // 15% de chance

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Requires permission level 2; a non-player source returns 0 and queues nothing.
        event.getDispatcher().register(
                Commands.m_82127_("animal")
                        .requires(source -> source.m_6761_(2))
                        .executes(context -> {
                            CommandSourceStack source = context.getSource();
                            Entity sourceEntity = source.m_81373_();
                            if (sourceEntity instanceof ServerPlayer player) {
                                JUGADORES_BUSCANDO_CON_COMANDO.add(player.m_20148_());
                                // Mensaje traducible
                                player.m_213846_(Component.m_237115_("msg.the_stalker.animal.search"));
                                return 1; // Éxito
                            }
                            return 0; // Fracaso
                        })
        );
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase == TickEvent.Phase.END && !event.player.m_9236_().m_5776_()) {
            if (event.player instanceof ServerPlayer player) {
                UUID playerUuid = player.m_20148_();
                ServerLevel world = player.m_284548_();

                // --- LÓGICA DE DISPARO ---
                if (JUGADORES_BUSCANDO_CON_COMANDO.contains(playerUuid)) {
                    // Retries on every tick until a scene actually starts; while the search is
                    // pending, the natural timer is frozen rather than reset.
                    if (intentarDispararSecuencia(world, player)) {
                        JUGADORES_BUSCANDO_CON_COMANDO.remove(playerUuid);
                    }
                } else {
                    int ticksTimer = TIMERS_NATURALES.getOrDefault(playerUuid, 0) + 1;
                    // At 600 ticks the counter resets whether or not the roll passes or an animal
                    // is found, so a failed natural try waits another full 600 ticks.
                    if (ticksTimer >= TIEMPO_CHEQUEO_NATURAL) {
                        ticksTimer = 0;
                        if (world.f_46441_.m_188501_() < PROBABILIDAD_NATURAL) {
                            intentarDispararSecuencia(world, player);
                        }
                    }
                    TIMERS_NATURALES.put(playerUuid, ticksTimer);
                }

                // --- GESTIÓN DE LA SECUENCIA ACTIVA ---
                if (EVENTOS_ACTIVOS.containsKey(playerUuid)) {
                    EventoData data = EVENTOS_ACTIVOS.get(playerUuid);
                    // The counter is incremented before the checks, including on the tick the
                    // scene starts, so the kill lands on that scene's 20th handled tick.
                    data.ticksTranscurridos++;

                    // En el tick 20, el animal real debe desaparecer
                    if (data.ticksTranscurridos == 20 && data.animalOriginal != null && data.animalOriginal.m_6084_()) {
                        data.animalOriginal.m_20331_(false); // Quitarle la invulnerabilidad
                        data.animalOriginal.m_6074_();   // Matarlo
                    }

                    // En el tick 40, borramos al stalker y terminamos.
                    if (data.ticksTranscurridos >= 40) {
                        if (data.stalkerAnimal != null && data.stalkerAnimal.m_6084_()) {
                            data.stalkerAnimal.m_146870_();
                        }
                        EVENTOS_ACTIVOS.remove(playerUuid);
                    }
                }
            }
        }
    }

    /** A player who leaves ends the running scene the way a new trigger does, since it advances only on their ticks. */
    @SubscribeEvent
    public static void onLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // remove both takes the entry out and returns it, so cleanup and teardown happen together;
        // null means no scene was running. The command search and timer entries are left in place.
        EventoData viejo = EVENTOS_ACTIVOS.remove(event.getEntity().m_20148_());
        if (viejo != null && viejo.stalkerAnimal != null) viejo.stalkerAnimal.m_146870_();
        if (viejo != null && viejo.animalOriginal != null) viejo.animalOriginal.m_6074_();
    }

    private static boolean intentarDispararSecuencia(ServerLevel world, ServerPlayer player) {
        // The search box is 12 by 8 by 12 blocks centred on the player: 6 blocks each way
        // horizontally and 4 vertically.
        AABB cuboBusqueda = new AABB(
                player.m_20185_() - 6, player.m_20186_() - 4, player.m_20189_() - 6,
                player.m_20185_() + 6, player.m_20186_() + 4, player.m_20189_() + 6
        );

        List<Entity> entidades = world.m_45933_(null, cuboBusqueda);

        Entity animalElegido = null;
        double distMinima = Double.MAX_VALUE;

        // Keeps the living cow, sheep, pig or chicken with the smallest m_20280_ value to the
        // player; ties keep the first one found.
        for (Entity ent : entidades) {
            if ((ent instanceof Cow || ent instanceof Sheep || ent instanceof Pig || ent instanceof Chicken) && ent.m_6084_()) {
                double d = ent.m_20280_(player);
                if (d < distMinima) {
                    distMinima = d;
                    animalElegido = ent;
                }
            }
        }

        if (animalElegido != null) {
            // A new scene replaces a running one for the same player: the old clone is removed and
            // the old animal is killed here.
            if (EVENTOS_ACTIVOS.containsKey(player.m_20148_())) {
                EventoData viejo = EVENTOS_ACTIVOS.get(player.m_20148_());
                if (viejo.stalkerAnimal != null) viejo.stalkerAnimal.m_146870_();
                if (viejo.animalOriginal != null) viejo.animalOriginal.m_6074_();
            }

            // The animal is stopped, made invulnerable and turned to the yaw of its current
            // Direction with zero pitch, so the clone spawned with that same yaw lines up with it.
            animalElegido.m_20334_(0, 0, 0);
            if (animalElegido instanceof Mob mob) {
                mob.m_21557_(true);
            }

            animalElegido.m_20331_(true);

            Direction dirActual = animalElegido.m_6350_();
            float yaw90 = dirActual.m_122435_();

            animalElegido.m_146922_(yaw90);
            animalElegido.m_146926_(0);
            if (animalElegido instanceof Mob mob) {
                mob.m_5616_(yaw90);
                mob.m_5618_(yaw90);
            }

            // SPAWNEAR CLON
            Entity stalkerAnimal = TheStalkerModEntities.STALKER_ANIMAL.get().m_20615_(world);
            // If the entity type yields no instance, nothing is spawned or recorded and the method
            // returns false, so a command search keeps retrying.
            if (stalkerAnimal != null) {
                stalkerAnimal.m_7678_(animalElegido.m_20185_(), animalElegido.m_20186_(), animalElegido.m_20189_(), yaw90, 0);

                stalkerAnimal.m_146922_(yaw90);
                stalkerAnimal.m_146926_(0);
                if (stalkerAnimal instanceof Mob stalkerMob) {
                    stalkerMob.m_5616_(yaw90);
                    stalkerMob.m_5618_(yaw90);
                    stalkerMob.m_21557_(true);
                }
                world.m_7967_(stalkerAnimal);

                EVENTOS_ACTIVOS.put(player.m_20148_(), new EventoData(animalElegido, stalkerAnimal));
                // Returning true is what clears a pending command search in onPlayerTick.
                return true;
            }
        }

        return false;
    }

    /**
     * Per-scene state: the frozen animal, its clone and the tick count that drives the 20-tick and
     * 40-tick steps.
     */
    private static class EventoData {
        Entity animalOriginal;
        Entity stalkerAnimal;
        int ticksTranscurridos = 0;

        EventoData(Entity animal, Entity stalker) {
            this.animalOriginal = animal;
            this.stalkerAnimal = stalker;
        }
    }
}
