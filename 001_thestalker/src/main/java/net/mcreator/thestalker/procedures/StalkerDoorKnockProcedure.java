/*
 * Runs a night-time door-knock scene for each player. At set intervals a sheltered player may
 * start a search for a nearby door whose outer side lies close to open sky; that door is then shut
 * and a knocking entity is placed outside it. All event state lives in the player's persistent
 * data under string keys, and stalkerDoorEventActive gates every phase, so the tick handler, the
 * door-click handler and the command all share it. Each tick knocks, waits for the player to stand
 * at the door and look at it, counts down to an automatic answer and finally breaks the door and
 * summons the stalker. Opening the door by hand summons the stalker at once, and waiting too long
 * without contact cancels the event.
 */
package net.mcreator.thestalker.procedures;

import net.mcreator.thestalker.tm.TmScenes;
import net.mcreator.thestalker.tm.TmSpawns;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoorHingeSide;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "the_stalker")
public class StalkerDoorKnockProcedure {

    // --- CONFIGURACIÓN ---
    private static final int INTERVALO_CHEQUEO_TICKS = 600; 
    private static final double PROBABILIDAD_NOCHE = 0.15; 
    /**
     * Ticks from contact to the automatic answer; at 20 ticks a second this is 4 seconds.
     */
    private static final int TIEMPO_AUTO_YES_TICKS = 80; 
    /**
     * Ticks the approach phase may last before the event cancels (30 seconds). The count keeps
     * running while the player stares, and losing contact does not reset it.
     */
    private static final int TIEMPO_MAXIMO_ESPERA_ACERCARSE = 600; 

    // --- DISTANCIAS ---
    // Distancia de contacto: 2.5 bloques (2.5 * 2.5 = 6.25)
    private static final double DISTANCIA_ACTIVACION_SQR = 6.25; 
    // Distancia de entrada: 1.8 bloques (1.8 * 1.8 = 3.24)
    private static final double DISTANCIA_ENTRADA_SQR = 3.24f;
    // Distancia de salida: Hasta 2.5 bloques de distancia
    private static final double DISTANCIA_SALIDA_SQR = 6.25; 

    // Cosenos mínimos de visión hacia la puerta (entrada y salida)
    private static final double MIRADA_ENTRADA = 0.82;
    /**
     * The exit cone is wider than the entry cone (0.45 against 0.82) and the exit range is longer
     * (2.5 against 1.8 blocks), so small head or foot movements after contact don't drop it.
     */
    private static final double MIRADA_SALIDA = 0.45;
    
    /**
     * Consecutive ticks the player must stay in the entry zone before contact counts; any tick
     * outside resets the count to zero.
     */
    private static final int TIEMPO_MIRADA = 40;

    @SubscribeEvent
    public static void registerCommand(RegisterCommandsEvent event) {
        // Registers /doorknock for sources with permission level 2. It returns 1 whether or not a
        // door was found, and when the source has no entity it does nothing.
        event.getDispatcher().register(Commands.m_82127_("doorknock")
            .requires(s -> s.m_6761_(2))
            .executes(ctx -> {
                Entity entity = ctx.getSource().m_81373_();
                if (entity instanceof ServerPlayer player) {
                    // This bypasses the night, interval, cover and TmScenes.allow checks. A running
                    // event is cancelled first, and the spawn window TmScenes.arm opens is opened.
                    cancelarEventoPuerta(player.m_284548_(), player);
                    TmSpawns.openWindow(player.m_284548_(), 3800);
                    boolean exito = iniciarEventoPuerta(player.m_284548_(), player);
                    if (exito) {
                        player.m_213846_(Component.m_237115_("msg.the_stalker.knock.forced"));
                    } else {
                        player.m_213846_(Component.m_237115_("msg.the_stalker.knock.fail"));
                    }
                }
                return 1;
            }));
    }

    @SubscribeEvent
    public static void onDoorInteract(PlayerInteractEvent.RightClickBlock event) {
        // Continues only on the server, only while this player has an active event, and only for
        // blocks in the door tag.
        if (event.getLevel().m_5776_()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!player.getPersistentData().m_128471_("stalkerDoorEventActive")) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        if (!event.getLevel().m_8055_(event.getPos()).m_204336_(BlockTags.f_13103_)) return;

        BlockPos targetDoor = new BlockPos(
            (int) player.getPersistentData().m_128459_("stalkerDoorX"),
            (int) player.getPersistentData().m_128459_("stalkerDoorY"),
            (int) player.getPersistentData().m_128459_("stalkerDoorZ")
        );
        BlockPos clickedPos = event.getPos();
        // Either half of the stored door counts: the stored position is the lower block, so the
        // upper half is one above it. The click event is not cancelled here, so the door's own use
        // still runs.
        if (!clickedPos.equals(targetDoor) && !clickedPos.equals(targetDoor.m_7494_())) return;

        entrarPorPuertaAbierta(level, player);
    }

    /**
     * Reached when the player opens the knocked door by hand. The knocker is removed, the stalker
     * stands centred in the doorway and the event ends without waiting for the answer or break
     * timers.
     */
    private static void entrarPorPuertaAbierta(ServerLevel level, ServerPlayer player) {
        BlockPos doorPos = new BlockPos(
            (int) player.getPersistentData().m_128459_("stalkerDoorX"),
            (int) player.getPersistentData().m_128459_("stalkerDoorY"),
            (int) player.getPersistentData().m_128459_("stalkerDoorZ")
        );

        // 1. Antes de nada, borramos el entity knocker
        eliminarKnocker(level, doorPos);

        // 2. Ahora spawneamos el stalker en la posición de la puerta
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(
            ResourceLocation.fromNamespaceAndPath("the_stalker", "stalker")
        );
        // If the stalker type is not registered or creation returns null, no mob appears, but the
        // event still ends below.
        if (type != null) {
            Entity entity = type.m_20615_(level);
            if (entity != null) {
                entity.m_7678_(doorPos.m_123341_() + 0.5, doorPos.m_123342_(), doorPos.m_123343_() + 0.5, 0.0F, 0.0F);
                if (entity instanceof Mob mob) {
                    // Mobs get their spawn initialisation, using the local difficulty and marked
                    // as a summoned spawn, before they are added to the level.
                    mob.m_6518_(level, level.m_6436_(doorPos),
                        MobSpawnType.MOB_SUMMONED, null, null);
                }
                level.m_7967_(entity);
            }
        }

        // 3. Limpiamos el estado del evento SIN tocar el bloque de la puerta
        limpiarDatosEvento(player);
		TmScenes.doorOpened(player);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs only at the END phase on the server side, which is also what makes the ServerPlayer
        // cast below hold.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_()) return;

        ServerPlayer player = (ServerPlayer) event.player;
        ServerLevel level = player.m_284548_();
        long tiempoActual = level.m_46467_();

        // Game time counts every tick, so the check runs on ticks 0, 600, 1200 and so on, and only
        // when one of them falls at night. A player who can see the sky, or who is already in an
        // event, is skipped, and TmScenes.allow decides last.
        if (level.m_46462_() && tiempoActual % INTERVALO_CHEQUEO_TICKS == 0) {
			if (!player.getPersistentData().m_128471_("stalkerDoorEventActive") && !level.m_45527_(player.m_20183_())) {
				if (TmScenes.allow("doorknock", player)) {
					iniciarEventoPuerta(level, player);
				}
			}
		}

        if (player.getPersistentData().m_128471_("stalkerDoorEventActive")) {
            // The event goes on in the level its door stands in, wherever the player has gone.
            ServerLevel doorLevel = level.m_7654_().m_129880_(ResourceKey.m_135785_(Registries.f_256858_,
                ResourceLocation.parse(player.getPersistentData().m_128461_("stalkerDoorDim"))));
            // If the stored dimension is not loaded, the player's own level is used.
            if (doorLevel != null) level = doorLevel;
            int breakTimer = player.getPersistentData().m_128451_("stalkerBreakTimer");
            // Once the break timer is set, the rest of the tick is skipped, so knocking stops and
            // walking away no longer ends the event. Set to 60, it reads 60 down to 1 over 60
            // ticks and breaks the door on the tick it reads 1.
            if (breakTimer > 0) {
                player.getPersistentData().m_128405_("stalkerBreakTimer", breakTimer - 1);
                if (breakTimer == 1) finalizarYRomperPuerta(level, player);
                return;
            }

            double dx = player.getPersistentData().m_128459_("stalkerDoorX");
            double dy = player.getPersistentData().m_128459_("stalkerDoorY");
            double dz = player.getPersistentData().m_128459_("stalkerDoorZ");

            int knockTimer = player.getPersistentData().m_128451_("stalkerKnockTimer");
            // Knock cycle: a stored 0 knocks and restarts at 20, which is stored as 19 after this
            // tick's decrement. Reads therefore go 0, 19, …, 1, 0, so a knock sounds every 20
            // ticks, starting on the event's first tick.
            if (knockTimer <= 0) {
                level.m_6263_(null, dx, dy, dz,
                    ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("the_stalker", "doorknock")),
                    SoundSource.HOSTILE, 1.5f, 1.0f);
                knockTimer = 20;
            }
            player.getPersistentData().m_128405_("stalkerKnockTimer", knockTimer - 1);

            boolean yaSeAcerco = player.getPersistentData().m_128471_("stalkerPlayerApproachedDoor");

            if (!yaSeAcerco) {
                int waitTimer = player.getPersistentData().m_128451_("stalkerWaitApproachTimer");
                
                // Contact needs 40 ticks in a row within 1.8 blocks while looking at the door. The
                // wait timer still climbs meanwhile, so staring that starts after more than 560
                // ticks of waiting ends in cancellation instead.
                if (frenteALaPuerta(player, dx, dy, dz, DISTANCIA_ENTRADA_SQR, MIRADA_ENTRADA)) {
                    int staring = player.getPersistentData().m_128451_("stalkerDoorStare") + 1;
                    player.getPersistentData().m_128405_("stalkerDoorStare", staring);
                    if (staring < TIEMPO_MIRADA) {
                        waitTimer++;
                        player.getPersistentData().m_128405_("stalkerWaitApproachTimer", waitTimer);
                        if (waitTimer >= TIEMPO_MAXIMO_ESPERA_ACERCARSE) cancelarEventoPuerta(level, player);
                        return;
                    }
                    
                    // YA SE ACERCÓ: Activamos el estado de contacto
                    player.getPersistentData().m_128379_("stalkerPlayerApproachedDoor", true);
                    // The answer countdown starts at 80 and fires 80 ticks later unless contact is
                    // lost first.
                    player.getPersistentData().m_128405_("stalkerAutoYesTimer", TIEMPO_AUTO_YES_TICKS);
					TmScenes.doorApproached(player);
                    
                    // stalkerDoorAsked limits the question sound to one play per event, even when
                    // contact is lost and regained.
                    if (!player.getPersistentData().m_128471_("stalkerDoorAsked")) {
                        player.getPersistentData().m_128379_("stalkerDoorAsked", true);
                        level.m_6263_(null, dx, dy, dz,
                            ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("the_stalker", "canyouopen")),
                            SoundSource.HOSTILE, 1.8f, 1.0f);
                    }
                } else {
                    player.getPersistentData().m_128405_("stalkerDoorStare", 0);
                    waitTimer++;
                    player.getPersistentData().m_128405_("stalkerWaitApproachTimer", waitTimer);
                    if (waitTimer >= TIEMPO_MAXIMO_ESPERA_ACERCARSE) {
                        cancelarEventoPuerta(level, player);
                    }
                }
            } else {
                // Verificamos de nuevo con la distancia de salida (DISTANCIA_SALIDA_SQR = 6.25)
                if (!frenteALaPuerta(player, dx, dy, dz, DISTANCIA_SALIDA_SQR, MIRADA_SALIDA)) {
                    player.getPersistentData().m_128379_("stalkerPlayerApproachedDoor", false);
                    player.getPersistentData().m_128405_("stalkerAutoYesTimer", 0);
                    player.getPersistentData().m_128405_("stalkerDoorStare", 0);
                    return;
                }
                int autoYesTimer = player.getPersistentData().m_128451_("stalkerAutoYesTimer");
                // Reads 80 down to 1. On 1 the answer plays and the break timer is set, and from
                // the next tick the break branch above takes over.
                if (autoYesTimer > 0) {
                    player.getPersistentData().m_128405_("stalkerAutoYesTimer", autoYesTimer - 1);
                    if (autoYesTimer == 1) activarYesAutomatico(level, player);
                }
            }
        }
    }

    /**
     * Scans a 13×5×13 box around the player (±6 horizontally, ±2 vertically) for lower door halves
     * and picks the door whose outer side is closest to open sky. Returns false and changes
     * nothing when no door qualifies.
     */
    private static boolean iniciarEventoPuerta(ServerLevel level, ServerPlayer player) {
        BlockPos pPos = player.m_20183_();
        double menorDistanciaAlAireLibre = Double.MAX_VALUE;
        BlockPos mejorPuerta = null;
        BlockPos mejorSpawnPos = null;
        Direction mejorLookDir = null;

        // The iterator reuses one mutable position, which is why positions are copied as immutable
        // when a candidate is kept.
        for (BlockPos checkPos : BlockPos.m_121940_(pPos.m_7918_(-6, -2, -6), pPos.m_7918_(6, 2, 6))) {
            if (level.m_8055_(checkPos).m_204336_(BlockTags.f_13103_)) {
                BlockState doorState = level.m_8055_(checkPos);
                // Upper halves are skipped so each door is judged once, from its lower block.
                if (doorState.m_61138_(DoorBlock.f_52730_) && doorState.m_61143_(DoorBlock.f_52730_) == DoubleBlockHalf.UPPER) continue;

                Direction facing = doorState.m_61143_(DoorBlock.f_52726_);
                // The blocks in front of and behind the door along its facing are compared. The
                // side nearer to sky counts as outside, and the knocker there faces back toward
                // the door. Equal distances choose the side opposite the facing.
                BlockPos ladoA = checkPos.m_121945_(facing);
                BlockPos ladoB = checkPos.m_121945_(facing.m_122424_());

                double distAireLadoA = obtenerDistanciaAlCieloMasCercano(level, ladoA);
                double distAireLadoB = obtenerDistanciaAlCieloMasCercano(level, ladoB);

                BlockPos ladoExteriorPos;
                Direction direccionMirada;
                double distanciaCortaDeEstaPuerta;

                if (distAireLadoA < distAireLadoB) {
                    ladoExteriorPos = ladoA;
                    direccionMirada = facing.m_122424_();
                    distanciaCortaDeEstaPuerta = distAireLadoA;
                } else {
                    ladoExteriorPos = ladoB;
                    direccionMirada = facing;
                    distanciaCortaDeEstaPuerta = distAireLadoB;
                }

                // The sky search reaches at most 7 blocks along x and z, so any distance it finds
                // is at most about 9.9. This check therefore skips only doors where neither side
                // found sky.
                if (distanciaCortaDeEstaPuerta > 10) continue;
                // The strict comparison keeps the first door found when two are equally close.
                if (distanciaCortaDeEstaPuerta < menorDistanciaAlAireLibre) {
                    menorDistanciaAlAireLibre = distAireLadoA < distAireLadoB ? distAireLadoA : distAireLadoB;
                    mejorPuerta = checkPos.m_7949_();
                    mejorSpawnPos = ladoExteriorPos.m_7949_();
                    mejorLookDir = direccionMirada;
                }
            }
        }

        if (mejorPuerta != null && mejorSpawnPos != null && mejorLookDir != null) {
            cerrarPuertaYSuMitadOAmbas(level, mejorPuerta);
            player.getPersistentData().m_128379_("stalkerDoorEventActive", true);
            // The dimension id is stored so the tick handler can keep running the event in this
            // level after the player leaves it.
            player.getPersistentData().m_128359_("stalkerDoorDim", level.m_46472_().m_135782_().toString());
            player.getPersistentData().m_128379_("stalkerPlayerApproachedDoor", false);
            player.getPersistentData().m_128405_("stalkerWaitApproachTimer", 0);
            player.getPersistentData().m_128405_("stalkerAutoYesTimer", 0);
            player.getPersistentData().m_128405_("stalkerBreakTimer", 0);
            // Block coordinates are stored as doubles and cast back to int when read; being whole
            // numbers, they survive the round trip exactly.
            player.getPersistentData().m_128347_("stalkerDoorX", mejorPuerta.m_123341_());
            player.getPersistentData().m_128347_("stalkerDoorY", mejorPuerta.m_123342_());
            player.getPersistentData().m_128347_("stalkerDoorZ", mejorPuerta.m_123343_());
            player.getPersistentData().m_128405_("stalkerKnockTimer", 0);
			TmScenes.doorKnockStarted(player);

            EntityType<?> typeKnocker = ForgeRegistries.ENTITY_TYPES.getValue(
                ResourceLocation.fromNamespaceAndPath("the_stalker", "stalker_knocking_door"));
            if (typeKnocker != null) {
                Entity knocker = typeKnocker.m_20615_(level);
                if (knocker != null) {
                    // Every yaw field gets the same value so the knocker faces the door from its
                    // first tick, and gravity is turned off for it.
                    float yawRotacion = mejorLookDir.m_122435_();
                    knocker.m_7678_(mejorSpawnPos.m_123341_() + 0.5, mejorSpawnPos.m_123342_(), mejorSpawnPos.m_123343_() + 0.5, yawRotacion, 0.0F);
                    knocker.m_146922_(yawRotacion);
                    knocker.m_146926_(0.0F);
                    knocker.m_5616_(yawRotacion);
                    if (knocker instanceof Mob mob) {
                        mob.f_20883_ = yawRotacion;
                        mob.f_20885_ = yawRotacion;
                    }
                    knocker.m_20242_(true);
                    level.m_7967_(knocker);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Closes the door and its upper half, then a second leaf if one stands beside it. That
     * neighbour is looked for clockwise of the facing for a left hinge and counter-clockwise
     * otherwise, and its upper half is closed only when the lower neighbour is a door.
     */
    private static void cerrarPuertaYSuMitadOAmbas(ServerLevel level, BlockPos pos) {
        cerrarBloquePuertaIndividual(level, pos);
        BlockPos posArriba = pos.m_7494_();
        if (level.m_8055_(posArriba).m_204336_(BlockTags.f_13103_)) {
            cerrarBloquePuertaIndividual(level, posArriba);
        }
        BlockState state = level.m_8055_(pos);
        if (state.m_61138_(DoorBlock.f_52726_) && state.m_61138_(DoorBlock.f_52728_)) {
            Direction facing = state.m_61143_(DoorBlock.f_52726_);
            DoorHingeSide hinge = state.m_61143_(DoorBlock.f_52728_);
            Direction sideDir = (hinge == DoorHingeSide.LEFT) ? facing.m_122427_() : facing.m_122428_();
            BlockPos posDoble = pos.m_121945_(sideDir);
            BlockPos posDobleArriba = posArriba.m_121945_(sideDir);
            if (level.m_8055_(posDoble).m_204336_(BlockTags.f_13103_)) {
                cerrarBloquePuertaIndividual(level, posDoble);
                if (level.m_8055_(posDobleArriba).m_204336_(BlockTags.f_13103_)) {
                    cerrarBloquePuertaIndividual(level, posDobleArriba);
                }
            }
        }
    }

    private static void cerrarBloquePuertaIndividual(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (state.m_204336_(BlockTags.f_13103_) && state.m_61138_(DoorBlock.f_52727_)) {
            // Only the open property changes; flag 3 updates neighbours and sends the change to
            // clients.
            level.m_7731_(pos, state.m_61124_(DoorBlock.f_52727_, false), 3);
        }
    }

    /**
     * Returns 0 when the origin itself sees the sky. Otherwise it returns the straight distance to
     * the nearest sky-visible block in a 15×15 square at the same height, or Double.MAX_VALUE when
     * there is none. Example: the nearest such block lies 3 east and 4 north, so the squared
     * distance is 25 and the result is 5.
     */
    private static double obtenerDistanciaAlCieloMasCercano(ServerLevel level, BlockPos origen) {
        if (level.m_45527_(origen)) return 0;
        double menorDistancia = Double.MAX_VALUE;
        int radioBusqueda = 7;
        for (BlockPos mut : BlockPos.m_121976_(
            origen.m_123341_() - radioBusqueda, origen.m_123342_(), origen.m_123343_() - radioBusqueda,
            origen.m_123341_() + radioBusqueda, origen.m_123342_(), origen.m_123343_() + radioBusqueda)) {
            if (level.m_45527_(mut)) {
                double distSq = origen.m_123331_(mut);
                if (distSq < menorDistancia) menorDistancia = distSq;
            }
        }
        return (menorDistancia == Double.MAX_VALUE) ? Double.MAX_VALUE : Math.sqrt(menorDistancia);
    }

    private static boolean frenteALaPuerta(ServerPlayer player, double dx, double dy, double dz, double rangoSqr, double coseno) {
        // Range is measured from the player's feet to the centre of the lower door block. The view
        // direction is measured from the eyes to one block up, the middle of a two-block door.
        if (player.m_20275_(dx + 0.5f, dy, dz + 0.5f) > rangoSqr) return false;
        Vec3 haciaLaPuerta = new Vec3(dx + 0.5f - player.m_20185_(), dy + 1.0f - player.m_20188_(), dz + 0.5f - player.m_20189_());
        // A near-zero vector cannot be normalised, so standing at that point counts as facing the
        // door.
        if (haciaLaPuerta.m_82556_() < 0.0001) return true;
        // The look vector is unit length, so the dot product is the cosine of the angle to the
        // door; for example, 0.82 or more passes the entry test.
        return player.m_20154_().m_82526_(haciaLaPuerta.m_82541_()) >= coseno;
    }

    /**
     * Plays the answer sound at the door and sets the break timer to 60 ticks, which the tick
     * handler counts down.
     */
    private static void activarYesAutomatico(ServerLevel level, ServerPlayer player) {
        double dx = player.getPersistentData().m_128459_("stalkerDoorX");
        double dy = player.getPersistentData().m_128459_("stalkerDoorY");
        double dz = player.getPersistentData().m_128459_("stalkerDoorZ");
        level.m_6263_(null, dx, dy, dz,
            ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("the_stalker", "opennow")),
            SoundSource.HOSTILE, 1.8f, 1.0f);
        player.getPersistentData().m_128405_("stalkerBreakTimer", 60);
    }

    /**
     * Ends the event by force. The door is destroyed without drops, the knocker is removed, the
     * stalker is spawned at the door and the event data is cleared.
     */
    private static void finalizarYRomperPuerta(ServerLevel level, ServerPlayer player) {
        double dx = player.getPersistentData().m_128459_("stalkerDoorX");
        double dy = player.getPersistentData().m_128459_("stalkerDoorY");
        double dz = player.getPersistentData().m_128459_("stalkerDoorZ");
        BlockPos doorPos = new BlockPos((int) dx, (int) dy, (int) dz);

        level.m_46961_(doorPos, false);
        // The upper half is destroyed only if a door block is still there after the lower one is
        // gone.
        if (level.m_8055_(doorPos.m_7494_()).m_204336_(BlockTags.f_13103_)) {
            level.m_46961_(doorPos.m_7494_(), false);
        }

        eliminarKnocker(level, doorPos);

        EntityType<?> typeStalker = ForgeRegistries.ENTITY_TYPES.getValue(
            ResourceLocation.fromNamespaceAndPath("the_stalker", "stalker"));
        if (typeStalker != null) {
            Entity stalker = typeStalker.m_20615_(level);
            if (stalker != null) {
                stalker.m_7678_(dx + 0.5, dy, dz + 0.5, 0.0F, 0.0F);
                if (stalker instanceof Mob mob) {
                    mob.m_6518_(level, level.m_6436_(doorPos), MobSpawnType.MOB_SUMMONED, null, null);
                }
                level.m_7967_(stalker);
            }
        }
        limpiarDatosEvento(player);
		TmScenes.doorBroken(player);
    }

    /**
     * Ends the event without breaking the door or spawning the stalker; it removes only the
     * knocker and the event data.
     */
    private static void cancelarEventoPuerta(ServerLevel level, ServerPlayer player) {
        double dx = player.getPersistentData().m_128459_("stalkerDoorX");
        double dy = player.getPersistentData().m_128459_("stalkerDoorY");
        double dz = player.getPersistentData().m_128459_("stalkerDoorZ");
        BlockPos doorPos = new BlockPos((int) dx, (int) dy, (int) dz);
        eliminarKnocker(level, doorPos);
        limpiarDatosEvento(player);
    }

    private static void eliminarKnocker(ServerLevel level, BlockPos doorPos) {
        // Searches the door block's box grown by 8 in each direction, 17 blocks across, so a
        // knocker placed beside the door is always inside.
        AABB box = new AABB(doorPos).m_82400_(8.0);
        for (Entity knocker : level.m_6443_(Entity.class, box,
            e -> e.m_20078_() != null && e.m_20078_().contains("stalker_knocking_door"))) {
            knocker.m_146870_();
        }
    }

    /**
     * Resets every flag and timer so a later event starts from zero. The coordinates and dimension
     * stay stored, and each new event overwrites them when it starts.
     */
    private static void limpiarDatosEvento(ServerPlayer player) {
        player.getPersistentData().m_128379_("stalkerDoorEventActive", false);
        player.getPersistentData().m_128379_("stalkerDoorLock", false);
        player.getPersistentData().m_128379_("stalkerPlayerApproachedDoor", false);
        player.getPersistentData().m_128379_("stalkerDoorAsked", false);
        player.getPersistentData().m_128405_("stalkerDoorStare", 0);
        player.getPersistentData().m_128405_("stalkerWaitApproachTimer", 0);
        player.getPersistentData().m_128405_("stalkerAutoYesTimer", 0);
        player.getPersistentData().m_128405_("stalkerBreakTimer", 0);
        player.getPersistentData().m_128405_("stalkerKnockTimer", 0);
    }
}
