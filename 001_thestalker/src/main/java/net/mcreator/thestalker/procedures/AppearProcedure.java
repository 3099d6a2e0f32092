/*
 * Makes a stalker appear 15 blocks ahead of a moving player in darkness. On each server tick, for
 * each player, the handler requires that no entity whose m_20078_ id contains the_stalker:stalker
 * is within 20 blocks. It also requires block light of 4 or less, and either m_46462_ with sky
 * light above 0 or sky light of 4 or less. Horizontal speed must then exceed 0.1, and the spawn
 * goes ahead if /appear armed the player or TmScenes.allow grants the scene. The spawn runs a
 * summon command between TmSpawns.beginPermit and endPermit, then plays a sound at the spawn spot.
 */
package net.mcreator.thestalker.procedures;

import java.util.List;
import java.util.Locale;

import net.mcreator.thestalker.tm.TmScenes;
import net.mcreator.thestalker.tm.TmSpawns;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class AppearProcedure {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_("appear")
                .requires(s -> s.m_6761_(2))
                .executes(arguments -> {
                    Entity entity = arguments.getSource().m_81373_();
                    // The flag lives in the entity's persistent data, so the request waits until a
                    // spawn clears it; a source with no entity does nothing, and the command
                    // returns 0 in every case.
                    if (entity != null) {
                        entity.getPersistentData().m_128379_("esperandoOscuridadAppear", true);
                        // The spawn window TmScenes.arm opens.
                        TmSpawns.openWindow((ServerLevel) entity.m_9236_(), 3800);
                        entity.m_213846_(Component.m_237115_("msg.the_stalker.appear.begin"));
                    }
                    return 0;
                })
        );
    }


    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_()) return;

        Entity player = event.player;
        ServerLevel level = (ServerLevel) player.m_9236_();
        long tiempoActual = level.m_46467_();

        player.getPersistentData().m_128454_("stalkerAppearCooldown");
        boolean comandoActivado = player.getPersistentData().m_128471_("esperandoOscuridadAppear");

        // Any matching stalker within 20 blocks of the player's bounding box prevents a new one,
        // so they don't stack.
        AABB areaBusqueda = player.m_20191_().m_82400_(20);
        List<Entity> stalkersExistentes = level.m_6443_(Entity.class, areaBusqueda,
                e -> e.m_20078_() != null && e.m_20078_().contains("the_stalker:stalker"));

        if (stalkersExistentes.isEmpty()) {

            BlockPos posPlayer = BlockPos.m_274561_(player.m_20185_(), player.m_20186_(), player.m_20189_());
            int luzBloque = level.m_45517_(LightLayer.BLOCK, posPlayer);
            boolean esDeNocheEnSuperficie = level.m_46462_() && level.m_45517_(LightLayer.SKY, posPlayer) > 0;
            // Sky light of 0 to 4 counts as a dark cave at any time of day, e.g. sky light 3 with
            // block light 2 qualifies even in daytime.
            boolean estaEnCuevaOscura = level.m_45517_(LightLayer.SKY, posPlayer) <= 4;

            if (luzBloque <= 4 && (esDeNocheEnSuperficie || estaEnCuevaOscura)) {

                Vec3 velocidad = player.m_20184_();
                // Only X and Z count, so jumping or falling in place doesn't pass the 0.1
                // threshold.
                double velocidadHorizontal = Math.sqrt(velocidad.f_82479_ * velocidad.f_82479_ + velocidad.f_82481_ * velocidad.f_82481_);

                // Se usa el método 'allow' para consultar si la escena puede ocurrir por sí sola; se
                // consulta al final, con oscuridad y movimiento, para no gastar intentos.
                if (velocidadHorizontal > 0.1 && (comandoActivado || TmScenes.allow("appear", player))) { // Solo si el jugador se está moviendo
                    // When the command flag is set, || skips the call to allow entirely.
                    spawnStalkerAlFrente(level, player);
                    player.getPersistentData().m_128356_("stalkerAppearCooldown", tiempoActual);
                    // Clearing the flag after a spawn makes each /appear good for one appearance.
                    player.getPersistentData().m_128379_("esperandoOscuridadAppear", false);
                }
            }
        }
    }

    private static void spawnStalkerAlFrente(ServerLevel level, Entity player) {
        // The vector is normalized and scaled to 15, but only its X and Z are used, so any
        // vertical part makes the horizontal distance shorter than 15.
        Vec3 direccionFrente = player.m_20154_().m_82541_().m_82490_(15.0);
        double spawnX = player.m_20185_() + direccionFrente.f_82479_;
        double spawnY = player.m_20186_();
        double spawnZ = player.m_20189_() + direccionFrente.f_82481_;
        // Adding 180 to the player's yaw turns the stalker back toward the player.
        float yaw = player.m_146908_() + 180;

        // Locale.ROOT keeps the decimal separator a dot, so the command parses whatever the
        // server's default locale is.
        String comandoSummon = String.format(Locale.ROOT, "summon the_stalker:stalker %.2f %.2f %.2f {Rotation:[%.2ff,0.0f]}", spawnX, spawnY, spawnZ, yaw);

        // The summon runs at permission level 4 from the server's command source, placed between
        // the permit calls so it happens inside the permit.
        TmSpawns.beginPermit();
        level.m_7654_().m_129892_().m_230957_(
                new CommandSourceStack(CommandSource.f_80164_, player.m_20182_(), player.m_20155_(), level, 4, "", net.minecraft.network.chat.Component.m_237113_(""), level.m_7654_(), null),
                comandoSummon);
        TmSpawns.endPermit();

        level.m_5594_(null, BlockPos.m_274561_(spawnX, spawnY, spawnZ),
                ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("the_stalker", "dissapear2")),
                SoundSource.HOSTILE, 1.2f, 1.0f
        );
    }
}
