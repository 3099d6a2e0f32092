package net.mcreator.thestalker.procedures;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.mcreator.thestalker.tm.TmScenes;
import net.mcreator.thestalker.tm.TmSpawns;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "the_stalker")
public class WallPeekProcedure {

    // Parámetros principales
    private static final int RADIO_BUSQUEDA = 16;
    private static final int ALTURA_MINIMA = -3;
    private static final int ALTURA_MAXIMA = 2;
    private static final double DISTANCIA_MINIMA = 5.0D;
    private static final double DISTANCIA_MAXIMA = 16.0D;

    // Caja de la entidad: 0.6 de ancho, 1.95 de alto
    private static final double ANCHO_ENTIDAD = 0.6D;
    private static final double ALTO_ENTIDAD = 1.95D;

    // Mínima altura de columna para considerarla "alta"
    private static final int ALTURA_MINIMA_PARED_O_ARBOL = 3; // mínimo 3 bloques
    // Ajuste de rotación del modelo (90º)
    private static final float AJUSTE_ROTACION_MODELO = 90.0F;

    // Vida útil
    private static final int TIEMPO_DESAPARECER_TICKS = 140; // 7s a 20 TPS
    private static final double DISTANCIA_DESAPARECER = 6.0D; // si se acerca <= 6, desaparece

    // Spawn natural
    private static final int INTERVALO_INTENTO_SPAWN_NATURAL = 200;
    /**
     * Rolled only on ticks where game time is a multiple of 200, and only after the scene gate and
     * duplicate check pass.
     */
    private static final double PROBABILIDAD_SPAWN_NATURAL = 0.03D;
    /**
     * The player's box is inflated by this amount, so the duplicate area is a box reaching 48
     * blocks out, not a sphere.
     */
    private static final double RADIO_EVITAR_DUPLICADOS = 48.0D;

    // Clase interna para mantener candidatos
    private static class CandidatoSpawn {
        BlockPos posicionEntidad;
        BlockPos bloqueOcultador;
        Direction direccionSalida;

        CandidatoSpawn(BlockPos posEntidad, BlockPos bloqueOcultador, Direction direccionSalida) {
            this.posicionEntidad = posEntidad;
            this.bloqueOcultador = bloqueOcultador;
            this.direccionSalida = direccionSalida;
        }
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.m_82127_("wall")
                        .requires(s -> s.m_6761_(2))
                        .executes(ctx -> {
                            Entity jugador = ctx.getSource().m_81373_();
                            if (jugador != null) {
                                // Only an entity source searches. Any other source gets no spawn
                                // and no message, and the command still returns 1. It opens the
                                // spawn window TmScenes.arm opens.
                                TmSpawns.openWindow(ctx.getSource().m_81372_(), 3800);
                                boolean exito = buscarBloqueEnteroOcultadorYSpawnear(ctx.getSource().m_81372_(), jugador);
                                if (exito) {
                                    jugador.m_213846_(Component.m_237115_("msg.the_stalker.wallpeek.ok"));
                                } else {
                                    jugador.m_213846_(Component.m_237115_("msg.the_stalker.wallpeek.fail"));
                                }
                            }
                            return 1;
                        })
        );
    }

    /**
     * Scans 33x33x6 positions around the player for a tall full-block wall or column with a 2-high
     * free gap on the far side, then summons stalker_wall at a random match. Returns false when
     * nothing qualifies.
     */
    private static boolean buscarBloqueEnteroOcultadorYSpawnear(ServerLevel mundo, Entity jugador) {
        BlockPos centro = BlockPos.m_274561_(jugador.m_20185_(), jugador.m_20186_(), jugador.m_20189_());
        Vec3 lookJugador = jugador.m_20154_().m_82541_();

        List<CandidatoSpawn> candidatos = new ArrayList<>();

        // Barrido de la zona buscando bloques ocultadores
        for (int dx = -RADIO_BUSQUEDA; dx <= RADIO_BUSQUEDA; dx++) {
            for (int dz = -RADIO_BUSQUEDA; dz <= RADIO_BUSQUEDA; dz++) {
                for (int dy = ALTURA_MINIMA; dy <= ALTURA_MAXIMA; dy++) {
                    BlockPos bloqueOcultador = centro.m_7918_(dx, dy, dz);

                    if (!esParedOArbolAltoDeBloquesEnteros(mundo, bloqueOcultador)) continue;

                    // Distance between block corners. For example dx=3, dy=0, dz=4 gives exactly
                    // 5.0, which still passes the minimum.
                    double distanciaBloque = Math.sqrt(bloqueOcultador.m_123331_(centro));
                    if (distanciaBloque < DISTANCIA_MINIMA || distanciaBloque > DISTANCIA_MAXIMA) continue;

                    // Lado horizontal donde está el jugador respecto al bloque
                    Direction ladoJugador = obtenerLadoHorizontalDelJugador(jugador, bloqueOcultador);
                    if (ladoJugador == null) continue;

                    // Salida opuesta (donde se spawneará)
                    Direction ladoOculto = ladoJugador.m_122424_();
                    BlockPos posEntidad = bloqueOcultador.m_121945_(ladoOculto);

                    // Validaciones de entrada
                    if (!esPosicionValidaParaEntidad(mundo, posEntidad)) continue;

                    // Checked again because the spawn is one block further out than its hiding
                    // block: a hiding block at 16 can put the spawn near 17, and the spot is
                    // dropped.
                    double distanciaEntidad = Math.sqrt(posEntidad.m_123331_(centro));
                    if (distanciaEntidad < DISTANCIA_MINIMA || distanciaEntidad > DISTANCIA_MAXIMA) continue;

                    // "Frente" libre para salir andando
                    BlockPos frente = posEntidad.m_121945_(ladoOculto);
                    // The block beyond the spawn must be 2 high, free and have a solid floor, so
                    // the entity has somewhere to step out into.
                    if (!esEspacioLibre(mundo, frente) || !esEspacioLibre(mundo, frente.m_7494_()) || !tieneSueloSolido(mundo, frente.m_7495_())) {
                        continue;
                    }

                    // Debe quedar fuera de donde mira el jugador
                    Vec3 pspawn = new Vec3(posEntidad.m_123341_() + 0.5, posEntidad.m_123342_() + 0.9, posEntidad.m_123343_() + 0.5);
                    Vec3 haciaSpawn = pspawn.m_82546_(jugador.m_146892_()).m_82541_();
                    // Both vectors are unit length, so the dot product is the cosine of the angle
                    // between them. At 0.5 or more the spot is within 60 degrees of the view and
                    // is rejected; a spot directly to the side gives 0 and passes.
                    if (lookJugador.m_82526_(haciaSpawn) >= 0.50D) continue;

                    // Debe haber AL MENOS un bloque entre el jugador y el SPAWN
                    if (!hayBloqueEntreJugadorYSpawn(mundo, jugador, pspawn)) continue;

                    // --- Filtrado de borde: queremos algo que parezca un "pico" ---
                    // Detectar continuación lateral de paredes
                    Direction lado1 = ladoOculto.m_122427_();
                    Direction lado2 = ladoOculto.m_122428_();

                    // ¿Hay continuación de pared/columna alta hacia los lados?
                    BlockPos bloqueLateral1 = bloqueOcultador.m_121945_(lado1);
                    BlockPos bloqueLateral2 = bloqueOcultador.m_121945_(lado2);
                    boolean continuaLados1 = esParedOArbolAltoDeBloquesEnteros(mundo, bloqueLateral1);
                    boolean continuaLados2 = esParedOArbolAltoDeBloquesEnteros(mundo, bloqueLateral2);

                    // Validar espacios laterales para el spawn (no encerrar)
                    BlockPos spawnLado1 = posEntidad.m_121945_(lado1);
                    BlockPos spawnLado2 = posEntidad.m_121945_(lado2);
                    boolean libreLado1 = esEspacioLibre(mundo, spawnLado1) && esEspacioLibre(mundo, spawnLado1.m_7494_());
                    boolean libreLado2 = esEspacioLibre(mundo, spawnLado2) && esEspacioLibre(mundo, spawnLado2.m_7494_());

                    // Borde de pared: un lateral continúa y el otro no, con ese otro lado libre
                    boolean esBorde = false;
                    // Edge case: the wall continues on exactly one side and the spawn's other side
                    // is open, so it appears at a corner as if peeking round it.
                    if (continuaLados1 && !continuaLados2 && libreLado2) {
                        esBorde = true;
                    } else if (continuaLados2 && !continuaLados1 && libreLado1) {
                        esBorde = true;
                    }
                    // Columna aislada: ninguno de los dos continúa y ambos lados están libres
                    boolean esArbolOColumna = false;
                    // Lone column case: neither side continues and both sides of the spawn are
                    // open.
                    if (!continuaLados1 && !continuaLados2 && libreLado1 && libreLado2) {
                        // Si es una columna alta (>=3) consideramos que es 'árbol' o pilar
                        if (esColumnaAltaDeBloquesEnteros(mundo, bloqueOcultador)) {
                            esArbolOColumna = true;
                        }
                    }

                    if (esBorde || esArbolOColumna) {
                        // Validar que al menos un lado del frente esté libre para salida
                        BlockPos frenteLado1 = frente.m_121945_(lado1);
                        BlockPos frenteLado2 = frente.m_121945_(lado2);
                        boolean puedeLado1 = esEspacioLibre(mundo, frenteLado1) && esEspacioLibre(mundo, frenteLado1.m_7494_());
                        boolean puedeLado2 = esEspacioLibre(mundo, frenteLado2) && esEspacioLibre(mundo, frenteLado2.m_7494_());
                        // At least one of the cells diagonal to the front must be 2 high and free.
                        if (!(puedeLado1 || puedeLado2)) continue;

                        candidatos.add(new CandidatoSpawn(posEntidad.m_7949_(), bloqueOcultador.m_7949_(), ladoOculto));
                    }
                }
            }
        }

        if (candidatos.isEmpty()) return false;

        // Elegir candidato aleatorio
        Collections.shuffle(candidatos);
        CandidatoSpawn elegido = candidatos.get(0);

        // Spawnear con /summon
        double x = elegido.posicionEntidad.m_123341_() + 0.5D;
        // Not centred vertically: the feet rest on top of the floor block.
        double y = elegido.posicionEntidad.m_123342_();
        double z = elegido.posicionEntidad.m_123343_() + 0.5D;

        // Yaw inicial a partir de la dirección de salida más el ajuste del modelo
        float yaw = normalizarYaw(elegido.direccionSalida.m_122435_() + AJUSTE_ROTACION_MODELO);

        // Locale.US forces a dot as the decimal separator; a comma locale would print "12,50" and
        // the summon command would not parse.
        String comandoSummon = String.format(Locale.US,
                "summon the_stalker:stalker_wall %.2f %.2f %.2f {Rotation:[%.2ff,0.0f]}",
                x, y, z, yaw);

        // Runs with permission level 4 at the player's position and rotation, so the summon also
        // works for natural spawns when the player is not an operator.
        mundo.m_7654_().m_129892_().m_230957_(
                new CommandSourceStack(
                        CommandSource.f_80164_,
                        jugador.m_20182_(),
                        jugador.m_20155_(),
                        mundo,
                        4,
                        "",
                        Component.m_237113_(""),
                        mundo.m_7654_(),
                        null
                ),
                comandoSummon
        );

        return true;
    }

    // Determina el lado horizontal donde está el jugador
    private static Direction obtenerLadoHorizontalDelJugador(Entity jugador, BlockPos pos) {
        double cx = pos.m_123341_() + 0.5D;
        double cz = pos.m_123343_() + 0.5D;
        double dx = jugador.m_20185_() - cx;
        double dz = jugador.m_20189_() - cz;

        if (Math.abs(dx) > Math.abs(dz)) {
            return dx > 0 ? Direction.EAST : Direction.WEST;
        } else {
            return dz > 0 ? Direction.SOUTH : Direction.NORTH;
        }
    }

    // Normaliza el yaw para Minecraft
    private static float normalizarYaw(float yaw) {
        while (yaw > 180.0F) yaw -= 360.0F;
        while (yaw < -180.0F) yaw += 360.0F;
        return yaw;
    }

    // Verifica que el bloque donde aparecerá sea válido
    private static boolean esPosicionValidaParaEntidad(ServerLevel mundo, BlockPos pos) {
        if (!esEspacioLibre(mundo, pos)) return false;
        if (!esEspacioLibre(mundo, pos.m_7494_())) return false; // 2 de alto
        if (!tieneSueloSolido(mundo, pos.m_7495_())) return false; // sin aparecer en el aire
        if (!mundo.m_6425_(pos).m_76178_()) return false; // sin fluido
        if (!mundo.m_6425_(pos.m_7494_()).m_76178_()) return false; // sin fluido arriba

        // Caja de 0.6 x 1.95
        double px = pos.m_123341_() + 0.5D;
        double py = pos.m_123342_();
        double pz = pos.m_123343_() + 0.5D;
        // Example: pos (10,64,-3) gives a box spanning x 10.2 to 10.8, y 64 to 65.95 and z -2.8 to
        // -2.2.
        AABB caja = crearCajaEntidad(px, py, pz);
        return mundo.m_45772_(caja);
    }

    private static AABB crearCajaEntidad(double x, double y, double z) {
        double mitad = ANCHO_ENTIDAD / 2.0D;
        return new AABB(x - mitad, y, z - mitad, x + mitad, y + ALTO_ENTIDAD, z + mitad);
    }

    /**
     * Free means no fluid and an empty collision shape, so partial blocks with any collision count
     * as occupied.
     */
    private static boolean esEspacioLibre(ServerLevel mundo, BlockPos pos) {
        BlockState estado = mundo.m_8055_(pos);
        return estado.m_60819_().m_76178_() && estado.m_60812_(mundo, pos).m_83281_();
    }

    private static boolean tieneSueloSolido(ServerLevel mundo, BlockPos posSuelo) {
        BlockState estado = mundo.m_8055_(posSuelo);
        if (estado.m_60795_()) return false;
        return estado.m_60819_().m_76178_() && estado.m_60783_(mundo, posSuelo, Direction.UP);
    }

    // ¿Es un bloque "pared" o columna alta? (usado para chequeo vertical)
    private static boolean esParedOArbolAltoDeBloquesEnteros(ServerLevel mundo, BlockPos pos) {
        if (!esBloqueEnteroSolido(mundo, pos)) return false;

        int altura = 1;
        for (int i = 1; i < ALTURA_MINIMA_PARED_O_ARBOL; i++) {
            BlockPos arriba = pos.m_6630_(i);
            if (!esBloqueEnteroSolido(mundo, arriba)) break;
            altura++;
        }
        return altura >= ALTURA_MINIMA_PARED_O_ARBOL;
    }

    // Columna alta comprobada a partir del bloque ocultador
    private static boolean esColumnaAltaDeBloquesEnteros(ServerLevel mundo, BlockPos pos) {
        return esParedOArbolAltoDeBloquesEnteros(mundo, pos);
    }

    // Bloque entero sólido (no slabs/escaleras/etc.)
    private static boolean esBloqueEnteroSolido(ServerLevel mundo, BlockPos pos) {
        BlockState estado = mundo.m_8055_(pos);
        if (estado.m_60795_()) return false;
        if (!estado.m_60819_().m_76178_()) return false;
        if (!estado.m_60815_()) return false;
        if (estado.m_60812_(mundo, pos).m_83281_()) return false;

        // Todas las caras sólidas
        if (!estado.m_60783_(mundo, pos, Direction.UP)) return false;
        if (!estado.m_60783_(mundo, pos, Direction.DOWN)) return false;
        if (!estado.m_60783_(mundo, pos, Direction.NORTH)) return false;
        if (!estado.m_60783_(mundo, pos, Direction.SOUTH)) return false;
        if (!estado.m_60783_(mundo, pos, Direction.EAST)) return false;
        if (!estado.m_60783_(mundo, pos, Direction.WEST)) return false;

        return true;
    }

    // Comprobar que hay AL MENOS un bloque entre jugador y spawn
    private static boolean hayBloqueEntreJugadorYSpawn(ServerLevel mundo, Entity jugador, Vec3 centroSpawn) {
        Vec3 origen = jugador.m_146892_();
        ClipContext contexto = new ClipContext(origen, centroSpawn, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, jugador);
        HitResult resultado = mundo.m_45547_(contexto);
        return resultado.m_6662_() == HitResult.Type.BLOCK;
    }

    // Desaparecer con partículas + sonido
    private static void desaparecerConHumo(ServerLevel mundo, Entity stalker) {
        double x = stalker.m_20185_();
        double y = stalker.m_20186_();
        double z = stalker.m_20189_();

        // Sonido de desaparición (si está registrado como the_stalker:dissapear)
        SoundEvent sonido = ForgeRegistries.SOUND_EVENTS.getValue(
                ResourceLocation.fromNamespaceAndPath("the_stalker", "dissapear")
        );
        if (sonido != null) {
            mundo.m_6263_(null, x, y, z, sonido, SoundSource.HOSTILE, 1.2f, 1.0f);
        }

        // Humo + destellos
        mundo.m_8767_(ParticleTypes.f_123762_, x, y + 0.8, z, 35, 0.35, 0.55, 0.35, 0.02);
        mundo.m_8767_(ParticleTypes.f_123755_, x, y + 0.9, z, 12, 0.25, 0.45, 0.25, 0.01);

        // Quitar la entidad
        stalker.m_146870_();
    }

    // Evitar duplicados cerca, filtrando por tag "stalker_wall"
    private static boolean hayStalkerWallCerca(ServerLevel mundo, Entity jugador, double radio) {
        AABB area = jugador.m_20191_().m_82400_(radio);
        List<Entity> existentes = mundo.m_6443_(Entity.class, area,
                e -> e.m_20078_() != null && e.m_20078_().contains("stalker_wall"));
        return !existentes.isEmpty();
    }

    // Cada 200 ticks (10s) intentar spawn natural del wallstalker
    private static void intentarSpawnNatural(ServerLevel mundo, Entity jugador) {
        // Uses the level's game time, so every player in the dimension attempts on the same tick.
        long time = mundo.m_46467_();
        if (time % INTERVALO_INTENTO_SPAWN_NATURAL != 0) return;

        // TM Scenes: control de macro-eventos
        if (!TmScenes.allow("wallpeek", jugador)) return;

        // Si ya hay wallstalker cercanos, evitar duplicados
        if (hayStalkerWallCerca(mundo, jugador, RADIO_EVITAR_DUPLICADOS)) return;
        if (mundo.m_213780_().m_188500_() >= PROBABILIDAD_SPAWN_NATURAL) return;

        buscarBloqueEnteroOcultadorYSpawnear(mundo, jugador);
    }

    // Spawn natural y auto-despawn de los wallstalker cercanos
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // Returns here on the client, which keeps the ServerLevel cast below valid.
        if (event.player.m_9236_().m_5776_()) return;

        Entity jugador = event.player;
        ServerLevel mundo = (ServerLevel) jugador.m_9236_();

        // Intentar spawn natural
        intentarSpawnNatural(mundo, jugador);

        // Buscar el/los wallstalker cerca del jugador para auto-despawn
        AABB area = jugador.m_20191_().m_82400_(32.0D); // buscar en radio amplio
        // Entities that also carry "stalker_wall2" are skipped and never despawn here.
        List<Entity> candidatos = mundo.m_6443_(Entity.class, area,
                e -> e.m_20078_() != null
                        && e.m_20078_().contains("stalker_wall")
                        && !e.m_20078_().contains("stalker_wall2"));

        for (Entity stalker : candidatos) {
            if (!stalker.m_6084_()) continue;

            // Tiempo de vida: once per game tick, however many players are near.
            int ticksExistidos = stalker.getPersistentData().m_128451_("ticksExistidos");
            if (stalker.getPersistentData().m_128454_("ticksEdad") != mundo.m_46467_()) ticksExistidos++;
            stalker.getPersistentData().m_128356_("ticksEdad", mundo.m_46467_());
            stalker.getPersistentData().m_128405_("ticksExistidos", ticksExistidos);

            // Condiciones de desaparición: muy cerca o tiempo cumplido
            double dist = stalker.m_20270_(jugador);
            if (dist <= DISTANCIA_DESAPARECER || ticksExistidos >= TIEMPO_DESAPARECER_TICKS) {
                // Desaparecer con humo + sonido
                desaparecerConHumo(mundo, stalker);
            }
        }
    }
}
