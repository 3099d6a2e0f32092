/*
 * Spawns the stalker entity near players by issuing summon and playsound commands, either on
 * demand through /aparecer or naturally at night. The player tick handler throttles checks per
 * level. revisarSpawnNatural then rolls a chance that grows with days played, picks an eligible
 * player and a variant, and the variant methods format the command text. Positions come from
 * calcularPosicionEspalda, which picks a point in the half circle behind the player and snaps it
 * to ground that buscarSueloSeguro and esSpawnSeguro accept.
 */
package net.mcreator.thestalker.procedures;

import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "the_stalker")
public class SpawnOutsideProcedure {
    private static final String STALKER_ID = "the_stalker:stalker";
    private static final int CHECK_INTERVAL = 100; // Revisión cada 5 segundos (20 ticks por seg)
    private static final int NIGHT_SPAWN_CHANCE = 30; // Probabilidad base de 1 entre 30 por revisión nocturna
    private static final double PREVENT_DUPLICATE_RADIUS = 35.0; // Evitara más de un stalker
    private static final double MIN_NATURAL_DISTANCE = 10.0;
    private static final double MAX_NATURAL_DISTANCE = 24.0;
    /**
     * Holds the last game time a natural check ran in each level. It is shared by all players
     * there, so the first player ticked in a window runs the check for everyone.
     */
    private static final Map<ServerLevel, Long> ultimaRevision = new HashMap<>();

    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event) {
        // Registers /aparecer for sources passing permission level 2. With no argument it spawns
        // the normal variant. The tipo word is lowercased, and any unknown word also falls back to
        // spawnNormal.
        event.getDispatcher().register(
            Commands.m_82127_("aparecer")
                .requires(source -> source.m_6761_(2))
                .executes(ctx -> {
                    ServerPlayer player = ctx.getSource().m_81375_();
                    spawnNormal(player);
                    return 1;
                })
                .then(Commands.m_82129_("tipo", StringArgumentType.word())
                    .executes(ctx -> {
                        ServerPlayer player = ctx.getSource().m_81375_();
                        String tipo = StringArgumentType.getString(ctx, "tipo");
                        switch (tipo.toLowerCase()) {
                            case "detras"    -> spawnDetras(player);
                            case "invisible" -> spawnInvisible(player);
                            case "rapido"    -> spawnRapido(player);
                            case "creepy"    -> spawnCreepy(player);
                            case "sonido"    -> spawnConSonido(player);
                            case "noche"     -> spawnNoche(player);
                            default          -> spawnNormal(player);
                        }
                        return 1;
                    })
                )
        );
    }

    // SPAWN NATURAL (durante la noche)

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;

        ServerLevel level = player.m_284548_();
        long gameTime = level.m_46467_();

        Long ultima = ultimaRevision.get(level);
        // Example: a check at game time 1000 blocks further checks in that level until 1100. Other
        // players ticking at 1000 see a difference of 0 and return.
        if (ultima != null && gameTime - ultima < CHECK_INTERVAL) return;

        ultimaRevision.put(level, gameTime);
        revisarSpawnNatural(level);
    }

    private static void revisarSpawnNatural(ServerLevel level) {
        // The modulo gives a time of day in 0..23999, and the correction brings a negative day
        // time into that range too. Night here runs from 13000 to 23000 inclusive.
        long time = level.m_46468_() % 24000L;
        if (time < 0L) time += 24000L;

        boolean esNoche = time >= 13000L && time <= 23000L;
        if (!esNoche) return;

        List<ServerPlayer> jugadores = level.m_6907_();
        if (jugadores.isEmpty()) return;

        long diasJugados = level.m_46467_() / 24000L;
        // Example: on day 10 the bound is 20, so the roll below is 0 with a chance of 1 in 20.
        // From day 25 on, the floor of 5 holds.
        int probabilidad = Math.max(5, NIGHT_SPAWN_CHANCE - (int) diasJugados); // Con más días, más probable

        if (level.f_46441_.m_188503_(probabilidad) != 0) return;

        // Only players at a valid outdoor or cave spot with no stalker nearby can be chosen. This
        // keeps a second one from appearing next to the same player.
        List<ServerPlayer> elegibles = new ArrayList<>();
        for (ServerPlayer p : jugadores) {
            if (esUbicacionValidaParaSpawn(level, p.m_20183_()) && !hayStalkerCerca(level, p))
                elegibles.add(p);
        }
        if (elegibles.isEmpty()) return;

        ServerPlayer player = elegibles.get(level.f_46441_.m_188503_(elegibles.size()));
        Vec3 pos = encontrarPosicionNatural(player, diasJugados);
        // A null position means all 20 placement attempts failed, and this night check ends
        // without a spawn.
        if (pos == null) return;

        int tipo = elegirTipoNatural(level, diasJugados);
        // The detras variant computes its own position, so pos goes unused for type 1.
        switch (tipo) {
            case 0 -> naturalNormal(player, pos);
            case 1 -> naturalDetras(player);
            case 2 -> naturalCreepy(player, pos);
            case 3 -> naturalRapido(player, pos);
            case 4 -> naturalConSonido(player, pos);
            case 5 -> naturalInvisible(player, pos);
            default -> naturalNoche(player, pos);
        }
    }

    // Sin días jugados habra 20% normal, 20% detrás...; cada día desplaza la tirada hacia tipos más agresivos
    private static int elegirTipoNatural(ServerLevel level, long diasJugados) {
        // Example: on day 10 a roll of 55 becomes 65, which falls in 60..74 and gives type 3, the
        // fast variant. From day 35 the bonus is capped, so rolls land in 35..99 and type 0 can no
        // longer occur.
        int roll = level.f_46441_.m_188503_(100);

        int bonusAgresividad = (int) Math.min(35L, diasJugados);
        roll = Math.min(99, roll + bonusAgresividad);

        if (roll < 20) return 0;
        if (roll < 40) return 1;
        if (roll < 60) return 2;
        if (roll < 75) return 3;
        if (roll < 90) return 4;
        if (roll < 96) return 5;
        return 6;
    }

    // Evitar duplicados

    private static boolean hayStalkerCerca(ServerLevel level, ServerPlayer player) {
        // Searches the player's bounding box grown by PREVENT_DUPLICATE_RADIUS for entities that
        // pass m_6084_ and whose m_20078_ text contains "stalker". Any entity type with that
        // substring therefore counts.
        List<Entity> stalkers = level.m_6443_(Entity.class,
            player.m_20191_().m_82400_(PREVENT_DUPLICATE_RADIUS),
            e -> e.m_6084_() && e.m_20078_() != null && e.m_20078_().contains("stalker")
        );
        return !stalkers.isEmpty();
    }

    private static boolean esUbicacionValidaParaSpawn(ServerLevel level, BlockPos pos) {
        // A spot counts as outside when m_45527_ holds for the block above it. Below y 62, any
        // covered spot is also accepted as a cave, so a roofed spot at y 70 is rejected.
        boolean enExterior = level.m_45527_(pos.m_7494_());
        boolean enCueva = pos.m_123342_() < 62 && !enExterior;
        return enExterior || enCueva;
    }

    // Comandos

    private static void spawnNormal(ServerPlayer player) {
        // encontrarPosicionCerca never returns null, so this method and every other command
        // variant except spawnDetras always summon.
        Vec3 pos = encontrarPosicionCerca(player, 8.0, 12.0);
        ejecutarSummon(player, "", pos);
    }

    private static void spawnDetras(ServerPlayer player) {
        Vec3 look = player.m_20154_().m_82541_();
        // Steps 7 blocks against the horizontal part of the look vector. The vertical part is
        // dropped, so looking steeply up or down brings the point closer to the player. If no
        // ground is found near it, nothing is summoned.
        Vec3 pos = new Vec3(player.m_20185_() - look.f_82479_ * 7.0,
                            player.m_20186_(),
                            player.m_20189_() - look.f_82481_ * 7.0);
        BlockPos safePos = buscarSueloSeguro(player.m_284548_(), BlockPos.m_274446_(pos));
        if (safePos != null) ejecutarSummon(player, "", new Vec3(safePos.m_123341_() + 0.5, safePos.m_123342_(), safePos.m_123343_() + 0.5));
    }

    private static void spawnInvisible(ServerPlayer player) {
        Vec3 pos = encontrarPosicionCerca(player, 7.0, 12.0);
        ejecutarSummon(player, "{Invisible:1b}", pos);
    }

    private static void spawnRapido(ServerPlayer player) {
        Vec3 pos = encontrarPosicionCerca(player, 7.0, 12.0);
        ejecutarSummon(player, "{Attributes:[{Name:\"generic.movement_speed\",Base:0.35}]}", pos);
    }

    private static void spawnCreepy(ServerPlayer player) {
        Vec3 pos = encontrarPosicionCerca(player, 8.0, 14.0);
        // The entity is summoned facing the player with NoAI and Silent set.
        float yaw = calcularYawMirandoAlJugador(pos, player);
        ejecutar(player, String.format(Locale.US,
            "summon %s %.2f %.2f %.2f {Rotation:[%.2ff,0.0f],NoAI:1b,Silent:1b}",
            STALKER_ID, pos.f_82479_, pos.f_82480_, pos.f_82481_, yaw));
    }

    private static void spawnConSonido(ServerPlayer player) {
        Vec3 pos = encontrarPosicionCerca(player, 8.0, 14.0);
        // The enderman stare sound plays for every player (@a) at the spawn point before the
        // silent entity appears there.
        ejecutar(player, String.format(Locale.US,
            "playsound minecraft:entity.enderman.stare master @a %.2f %.2f %.2f 1 0.7",
            pos.f_82479_, pos.f_82480_, pos.f_82481_));
        ejecutarSummon(player, "{Silent:1b}", pos);
    }

    private static void spawnNoche(ServerPlayer player) {
        Vec3 pos = encontrarPosicionCerca(player, 10.0, 18.0);
        float yaw = calcularYawMirandoAlJugador(pos, player);
        ejecutar(player, String.format(Locale.US,
            "summon %s %.2f %.2f %.2f {Rotation:[%.2ff,0.0f],Silent:1b,Attributes:[{Name:\"generic.movement_speed\",Base:0.32}]}",
            STALKER_ID, pos.f_82479_, pos.f_82480_, pos.f_82481_, yaw));
    }

    // spawn natural

    private static void naturalNormal(ServerPlayer player, Vec3 pos) {
        ejecutarSummon(player, "", pos);
    }

    private static void naturalDetras(ServerPlayer player) {
        spawnDetras(player);
    }

    private static void naturalInvisible(ServerPlayer player, Vec3 pos) {
        ejecutarSummon(player, "{Invisible:1b,Silent:0b}", pos);
    }

    private static void naturalRapido(ServerPlayer player, Vec3 pos) {
        ejecutarSummon(player, "{Attributes:[{Name:\"generic.movement_speed\",Base:0.34}]}", pos);
    }

    private static void naturalCreepy(ServerPlayer player, Vec3 pos) {
        float yaw = calcularYawMirandoAlJugador(pos, player);
        ejecutar(player, String.format(Locale.US,
            "summon %s %.2f %.2f %.2f {Rotation:[%.2ff,0.0f],NoAI:1b,Silent:1b}",
            STALKER_ID, pos.f_82479_, pos.f_82480_, pos.f_82481_, yaw));
    }

    private static void naturalConSonido(ServerPlayer player, Vec3 pos) {
        ejecutar(player, String.format(Locale.US,
            "playsound minecraft:entity.enderman.stare master @a %.2f %.2f %.2f 1 0.65",
            pos.f_82479_, pos.f_82480_, pos.f_82481_));
        ejecutarSummon(player, "{Silent:1b}", pos);
    }

    private static void naturalNoche(ServerPlayer player, Vec3 pos) {
        float yaw = calcularYawMirandoAlJugador(pos, player);
        ejecutar(player, String.format(Locale.US,
            "summon %s %.2f %.2f %.2f {Rotation:[%.2ff,0.0f],Silent:1b,Attributes:[{Name:\"generic.movement_speed\",Base:0.32}]}",
            STALKER_ID, pos.f_82479_, pos.f_82480_, pos.f_82481_, yaw));
    }

    // Posicion 

    private static Vec3 calcularPosicionEspalda(ServerPlayer player, double minDistance, double maxDistance) {
        ServerLevel level = player.m_284548_();
        Vec3 look = player.m_20154_();

        // backDir is the horizontal opposite of the look vector. Rotating it by an angle in
        // [-pi/2, pi/2) keeps the direction within 90 degrees either side of straight behind.
        // Example: a random double of 0.75 gives pi/4, so the point lies 45 degrees off directly
        // behind.
        Vec3 backDir = new Vec3(-look.f_82479_, 0.0, -look.f_82481_).m_82541_();
        double randomAngle = (level.f_46441_.m_188500_() - 0.5) * Math.PI;

        double cos = Math.cos(randomAngle);
        double sin = Math.sin(randomAngle);

        double dirX = backDir.f_82479_ * cos - backDir.f_82481_ * sin;
        double dirZ = backDir.f_82479_ * sin + backDir.f_82481_ * cos;

        // The distance is uniform between minDistance and maxDistance. The point starts at the
        // player's feet height, and buscarSueloSeguro then searches that column for ground, giving
        // null if none is found.
        double distance = minDistance + level.f_46441_.m_188500_() * (maxDistance - minDistance);
        double x = player.m_20185_() + dirX * distance;
        double z = player.m_20189_() + dirZ * distance;

        BlockPos basePos = BlockPos.m_274561_(x, player.m_20186_(), z);
        BlockPos safePos = buscarSueloSeguro(level, basePos);
        return safePos != null
            ? new Vec3(safePos.m_123341_() + 0.5, safePos.m_123342_(), safePos.m_123343_() + 0.5)
            : null;
    }

    private static Vec3 encontrarPosicionNatural(ServerPlayer player, long diasJugados) {
        // Example: on day 10 acercamiento is 2, giving distances of 8 to 22. From day 30 it caps
        // at 6, giving 4 to 18, so the floors of 4 and 12 never raise the result.
        double acercamiento = Math.min(6.0, diasJugados * 0.2); // Con más días tiende a estar más cerca
        double minDistance = Math.max(4.0, MIN_NATURAL_DISTANCE - acercamiento);
        double maxDistance = Math.max(12.0, MAX_NATURAL_DISTANCE - acercamiento);

        for (int i = 0; i < 20; i++) {
            Vec3 pos = calcularPosicionEspalda(player, minDistance, maxDistance);
            // Unlike the command path, a natural position must also pass
            // esUbicacionValidaParaSpawn; up to 20 random tries are made before giving up with
            // null.
            if (pos != null && esUbicacionValidaParaSpawn(player.m_284548_(), BlockPos.m_274446_(pos))) {
                return pos;
            }
        }
        return null;
    }

    private static Vec3 encontrarPosicionCerca(ServerPlayer player, double minDist, double maxDist) {
        for (int i = 0; i < 20; i++) {
            Vec3 pos = calcularPosicionEspalda(player, minDist, maxDist);
            if (pos != null) return pos;
        }
        return new Vec3(player.m_20185_(), player.m_20186_(), player.m_20189_());
    }

    private static BlockPos buscarSueloSeguro(ServerLevel level, BlockPos start) {
        // Scans downward first and then upward, at offsets 0 to 15 each way, so ground below the
        // start wins over a ledge above. Null means that column has no acceptable spot.
        for (int i = 0; i < 16; i++) {
            BlockPos feet = start.m_6625_(i);
            if (esSpawnSeguro(level, feet)) return feet;
        }

        for (int i = 0; i < 16; i++) {
            BlockPos feet = start.m_6630_(i);
            if (esSpawnSeguro(level, feet)) return feet;
        }

        return null;
    }

    private static boolean esSpawnSeguro(ServerLevel level, BlockPos feet) {
        BlockPos head = feet.m_7494_();
        BlockPos floor = feet.m_7495_();

        boolean feetFree = esEspacioLibre(level, feet);
        boolean headFree = esEspacioLibre(level, head);
        // A spot needs free space at the feet and head and a floor whose top face passes m_60783_
        // with Direction.UP.
        boolean floorSolid = level.m_8055_(floor).m_60783_(level, floor, Direction.UP);
        return feetFree && headFree && floorSolid;
    }

    private static boolean esEspacioLibre(ServerLevel level, BlockPos pos) {
        // Free means an empty collision shape and an empty fluid state, so liquid spots are
        // rejected as well as solid blocks.
        return level.m_8055_(pos).m_60812_(level, pos).m_83281_() && level.m_8055_(pos).m_60819_().m_76178_();
    }

    private static float calcularYawMirandoAlJugador(Vec3 from, ServerPlayer player) {
        // Converts the offset toward the player into degrees and subtracts 90 to match Minecraft
        // yaw, where 0 faces +Z. Example: a player 5 blocks toward +Z gives atan2(5, 0) = 90
        // degrees, hence a yaw of 0.
        return (float) (Math.atan2(player.m_20189_() - from.f_82481_,
                player.m_20185_() - from.f_82479_) * 180.0 / Math.PI) - 90.0f;
    }

    private static void ejecutarSummon(ServerPlayer player, String nbt, Vec3 pos) {
        // Locale.US keeps decimal points rather than commas in the coordinates, and trim drops the
        // trailing space left when nbt is empty.
        String comando = String.format(Locale.US,
            "summon %s %.2f %.2f %.2f %s",
            STALKER_ID, pos.f_82479_, pos.f_82480_, pos.f_82481_, nbt);
        ejecutar(player, comando.trim());
    }

    private static void ejecutar(ServerPlayer player, String comando) {
        // Sends the text to the server's command dispatcher with a source built from the player
        // through m_81325_(4) and m_81324_. The command's result is not checked.
        player.f_8924_.m_129892_()
            .m_230957_(player.m_20203_().m_81325_(4).m_81324_(), comando);
    }
}
