/*
 * Runs a "watching" scare: a stalker_watching entity is placed 50 blocks ahead of the player. A
 * background thread keeps turning it to face the player and counts how long the player has looked
 * at it, then either removes it or swaps it for stalker_watching_2 and finally stalker. The event
 * starts from the /watching command or at random from the per-player tick counter in timers. The
 * thread queues every world change on the server thread with execute, and those tasks run in the
 * order they were queued.
 */
package net.mcreator.thestalker.procedures;

import java.util.Collections;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

import net.minecraft.commands.Commands;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class WatchingProcedure {
    /**
     * Keys are held weakly, so a player object that has left is dropped. Synchronized because the
     * client and server player ticks both reach it.
     */
    private static final Map<Player, Integer> timers = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Random RANDOM = new Random();

    @SubscribeEvent
    public static void registerCommand(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.m_82127_("watching")
                        .executes(ctx -> {
                            Player player = ctx.getSource().m_230896_();
                            ServerLevel world = (ServerLevel) player.m_9236_();
                            startEvent(player, world);
                            return 1;
                        })
        );
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Player player = event.player;
        timers.putIfAbsent(player, 0);

        int time = timers.get(player) + 1;

        // The counter resets every 1200 ticks (60 s at 20 TPS), whether or not the 1% roll
        // succeeds. That works out to about one random event per 100 windows, or roughly 120000
        // ticks.
        if (time >= 1200) {
            time = 0;
            if (RANDOM.nextDouble() < 0.01) {
                if (player.m_9236_() instanceof ServerLevel world) {
                    startEvent(player, world);
                }
            }
        }

        timers.put(player, time);
    }

    private static void startEvent(Player player, ServerLevel world) {
        Vec3 look = player.m_20154_();

        // The point is taken along the full look vector, so pitch shortens the horizontal reach.
        // Looking level east moves x by +50, while looking 60° down gives only 0.5 × 50 = 25
        // blocks.
        double dist = 50;
        double x = player.m_20185_() + look.f_82479_ * dist;
        double z = player.m_20189_() + look.f_82481_ * dist;
        // Floored, so -3.7 reads the column at -4.
        int y = world.m_6924_(Heightmap.Types.MOTION_BLOCKING, Mth.m_14107_(x), Mth.m_14107_(z));

        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(
                ResourceLocation.parse("the_stalker:stalker_watching")
        );

        if (type != null) {
            Entity stalker = type.m_20615_(world);
            if (stalker != null) {
                stalker.m_6027_(x, y, z);
                world.m_7967_(stalker);

                // The thread only waits and watches; every change to the world is handed to the
                // server thread, which runs it on its next tick.
                new Thread(() -> {
                    try {
                        int ticks = 0;
                        // Only the 50 ms steps in which isLooking is true are counted, so 100
                        // steps means at least 5 s of being watched. While the player looks away,
                        // the loop keeps going for as long as the entity lives.
                        while (stalker.m_6084_() && ticks < 100) {
                            Thread.sleep(50);

                            world.m_7654_().execute(() -> rotateToPlayer(stalker, player));

                            if (isLooking(player, stalker)) {
                                ticks++;
                            }
                        }

                        // If the entity was removed during the wait, the event ends with no sound
                        // and no second stage.
                        if (!stalker.m_6084_()) return;

                        // 60% desaparece, 40% pasa a 2
                        if (RANDOM.nextDouble() < 0.6) {
                            world.m_7654_().execute(() -> {
                                player.m_6330_(
                                        ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.parse("the_stalker:dissapear")),
                                        SoundSource.HOSTILE, 1.0f, 1.0f
                                );

                                world.m_8767_(
                                        ParticleTypes.f_123762_,
                                        stalker.m_20185_(), stalker.m_20186_() + 1.0, stalker.m_20189_(),
                                        30, 0.5, 0.5, 0.5, 0.02
                                );

                                stalker.m_146870_();
                            });
                        } else {
                            world.m_7654_().execute(() -> player.m_6330_(
                                    ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.parse("the_stalker:spotted")),
                                    SoundSource.HOSTILE, 1.0f, 1.0f
                            ));

                            EntityType<?> type2 = ForgeRegistries.ENTITY_TYPES.getValue(
                                    ResourceLocation.parse("the_stalker:stalker_watching_2")
                            );
                            Entity stalker2 = type2.m_20615_(world);

                            // The removal is queued before the spawn of stalker2, so the server
                            // runs them in that order and both stages never exist together.
                            world.m_7654_().execute(stalker::m_146870_);

                            if (stalker2 != null) {
                                stalker2.m_6027_(x, y, z);
                                world.m_7654_().execute(() -> world.m_7967_(stalker2));

                                // observa 4s
                                for (int i = 0; i < 80; i++) {
                                    Thread.sleep(50);
                                    if (stalker2.m_6084_()) {
                                        world.m_7654_().execute(() -> rotateToPlayer(stalker2, player));
                                    }
                                }

                                // Finalmente se convierte en `stalker`
                                EntityType<?> finalType = ForgeRegistries.ENTITY_TYPES.getValue(
                                        ResourceLocation.parse("the_stalker:stalker")
                                );
                                Entity finalStalker = finalType.m_20615_(world);
                                if (finalStalker != null) {
                                    // The final stalker appears at the original computed x, y, z,
                                    // not at wherever stage two ended up.
                                    finalStalker.m_6027_(x, y, z);
                                    world.m_7654_().execute(() -> world.m_7967_(finalStalker));
                                }

                                world.m_7654_().execute(stalker2::m_146870_);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).start();
            }
        }
    }

    private static void rotateToPlayer(Entity entity, Player player) {
        double dx = player.m_20185_() - entity.m_20185_();
        double dz = player.m_20189_() - entity.m_20189_();
        double dy = player.m_20188_() - entity.m_20186_();

        double dist = Math.sqrt(dx * dx + dz * dz);
        // atan2 measures from +x, but a Minecraft yaw of 0 faces +z, so 90° is subtracted. With
        // the player straight south (dx=0, dz=1), atan2 gives 90°, which becomes yaw 0.
        float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        // dy goes from the entity's feet to the player's eyes, so a player above the entity gives
        // a negative (upward) pitch. For example, dy=1.62 with dist≈0 gives −90°.
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, dist));

        entity.m_146922_(yaw);
        entity.m_146926_(pitch);
        // Setting head and body yaw as well as the entity yaw makes the whole model turn, not only
        // its facing value.
        entity.m_5616_(yaw);
        entity.m_5618_(yaw);
    }

    private static boolean isLooking(Player player, Entity target) {
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 to = new Vec3(target.m_20185_() - player.m_20185_(), target.m_20188_() - player.m_20188_(), target.m_20189_() - player.m_20189_()).m_82541_();
        // A dot product above 0.95 means the direction to the target's eyes lies within about 18°
        // of the player's look direction.
        return look.m_82526_(to) > 0.95;
    }
}
