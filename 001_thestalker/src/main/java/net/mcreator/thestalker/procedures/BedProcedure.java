/*
 * Spawns a bed-watch stalker 2 blocks from the player's bed when m_5803_ first holds, turns it
 * toward the player's eyes on every tick after that, and removes it on wake-up. The persistent
 * flag StalkerBed_YaSpawneo allows one spawn attempt per sleep and is cleared on waking.
 * StalkerBedWatchUUID links the player to the entity across the tick and wake-up handlers.
 */
package net.mcreator.thestalker.procedures;

import java.util.UUID;

import net.mcreator.thestalker.init.TheStalkerModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class BedProcedure {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        Level world = player.m_9236_();
        if (world.m_5776_() || !(world instanceof ServerLevel serverWorld)) return;

        if (player.m_5803_()) {
            // The flag is set before the bed lookup, so a missing bed or an entity that can't be
            // created gets no retry until wake-up clears the flag.
            if (!player.getPersistentData().m_128471_("StalkerBed_YaSpawneo")) {
                player.getPersistentData().m_128379_("StalkerBed_YaSpawneo", true);
                player.m_21257_().ifPresent(bedPos -> {
                    BlockState state = world.m_8055_(bedPos);
                    if (state.m_60734_() instanceof BedBlock) {
                        Direction facing = state.m_61143_(BedBlock.f_54117_);
                        // Two blocks from the bed position, on the side opposite the bed's facing
                        // property.
                        BlockPos posicionStalker = bedPos.m_5484_(facing.m_122424_(), 2);
                        Entity stalker = TheStalkerModEntities.STALKER_BED_WATCH.get().m_20615_(serverWorld);
                        if (stalker != null) {
                            // Adding 0.5 centres the spawn in the block horizontally.
                            double spawnX = posicionStalker.m_123341_() + 0.5;
                            double spawnY = posicionStalker.m_123342_();
                            double spawnZ = posicionStalker.m_123343_() + 0.5;

                            double dx = player.m_20185_() - spawnX;
                            double dz = player.m_20189_() - spawnZ;
                            double dh = Math.sqrt(dx * dx + dz * dz);
                            // The entity isn't positioned yet, so its eye height is added to the
                            // spawn Y directly.
                            double dy = (player.m_20186_() + player.m_20192_()) - (spawnY + stalker.m_20192_());
                            // atan2 measures from +X, and subtracting 90 turns that into yaw
                            // measured from +Z, e.g. a player straight along +Z (dx 0, dz 5) gives
                            // 90 − 90 = 0. Negating the pitch makes a player below eye level give
                            // a positive value.
                            float yawInicial = (float)(Math.atan2(dz, dx) * 180 / Math.PI) - 90f;
                            float pitchInicial = (float)-(Math.atan2(dy, dh) * 180 / Math.PI);
                            stalker.m_7678_(spawnX, spawnY, spawnZ, yawInicial, pitchInicial);
                            stalker.m_5616_(yawInicial);
                            stalker.m_5618_(yawInicial);

                            serverWorld.m_7967_(stalker);
                            player.getPersistentData().m_128362_("StalkerBedWatchUUID", stalker.m_20148_());
                        }
                    }
                });
            }

            // Re-aims on every sleeping tick; when the UUID lookup gives null, aiming is skipped
            // for that tick.
            if (player.getPersistentData().m_128441_("StalkerBedWatchUUID")) {
                UUID stalkerUUID = player.getPersistentData().m_128342_("StalkerBedWatchUUID");
                Entity stalker = serverWorld.m_8791_(stalkerUUID);
                if (stalker != null) {
                    double dx = player.m_20185_() - stalker.m_20185_();
                    double dy = (player.m_20186_() + player.m_20192_()) - stalker.m_20188_();
                    double dz = player.m_20189_() - stalker.m_20189_();
                    double dh = Math.sqrt(dx * dx + dz * dz);

                    float yawHaciaJugador = (float)(Math.atan2(dz, dx) * 180 / Math.PI) - 90f;
                    float pitchHaciaJugador = (float)-(Math.atan2(dy, dh) * 180 / Math.PI);

                    stalker.m_146922_(yawHaciaJugador);
                    stalker.m_146926_(pitchHaciaJugador);
                    stalker.m_5616_(yawHaciaJugador);
                    stalker.m_5618_(yawHaciaJugador);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerWakeUp(PlayerWakeUpEvent event) {
        Player player = event.getEntity();
        Level world = player.m_9236_();
        if (world.m_5776_() || !(world instanceof ServerLevel serverWorld)) return;

        // Clearing the flag lets the next sleep spawn a new watcher.
        player.getPersistentData().m_128379_("StalkerBed_YaSpawneo", false);

        if (player.getPersistentData().m_128441_("StalkerBedWatchUUID")) {
            UUID stalkerUUID = player.getPersistentData().m_128342_("StalkerBedWatchUUID");
            Entity stalker = serverWorld.m_8791_(stalkerUUID);
            if (stalker != null) stalker.m_146870_();
            // The UUID is removed even when the entity wasn't found, so a stale link never carries
            // into the next sleep.
            player.getPersistentData().m_128473_("StalkerBedWatchUUID");
        }
    }
}
