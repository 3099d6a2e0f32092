/*
 * Creates the single tm network channel, registers seven message types on it during common setup,
 * and offers a helper that sends a message to one player. The channel is built when the class
 * loads, but it only knows a message class after that class's registerMessage call, so the
 * registrations must run before any of these messages is sent or received. A peer whose protocol
 * string differs from VERSION fails both acceptance checks.
 */
package net.mcreator.thestalker.tm;

import net.mcreator.thestalker.TheStalkerMod;
import net.mcreator.thestalker.procedures.MissionHideProcedure;
import net.mcreator.thestalker.procedures.MissionTurnTorchesOnProcedure;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Сетевой канал tm: версия протокола должна совпадать на клиенте и сервере.
 * Все пакеты мода ходят по этому одному каналу.
 */
@Mod.EventBusSubscriber(modid = "the_stalker", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class TmNet {

    private TmNet() {}

    /**
     * Changing this string makes any peer still on the old value fail the two checks below.
     */
    private static final String VERSION = "2";

    /**
     * The first lambda supplies this side's version; the other two test the version reported by
     * the remote side, one for a client checking a server, one for a server checking a client.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath("the_stalker", "tm"),
            () -> VERSION,
            version -> VERSION.equals(version),
            version -> VERSION.equals(version)
    );

    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent event) {
        // Ids 0–6 are the wire discriminators. Both sides must register the same class under the
        // same id, and renumbering breaks older peers.
        CHANNEL.registerMessage(0, TmMicPacket.class,
                TmMicPacket::encode, TmMicPacket::new, TmMicPacket::handle);
        CHANNEL.registerMessage(1, TmGoalPacket.class,
                TmGoalPacket::encode, TmGoalPacket::new, TmGoalPacket::handle);
        CHANNEL.registerMessage(2, TmSlidePacket.class,
                TmSlidePacket::encode, TmSlidePacket::new, TmSlidePacket::handle);
        // One id carries both the server's question and the client's answer, so the handler tells
        // the direction apart by whether a sending player exists.
        CHANNEL.registerMessage(3, TmModePacket.class,
                TmModePacket::encode, TmModePacket::new, TmModePacket::handle);
        CHANNEL.registerMessage(4, TmThoughtPacket.class,
                TmThoughtPacket::encode, TmThoughtPacket::new, TmThoughtPacket::handle);
        CHANNEL.registerMessage(5, MissionHideProcedure.SyncPacket.class, MissionHideProcedure.SyncPacket::encode,
                MissionHideProcedure.SyncPacket::new, MissionHideProcedure.SyncPacket::handle);
        CHANNEL.registerMessage(6, MissionTurnTorchesOnProcedure.SyncPacket.class, MissionTurnTorchesOnProcedure.SyncPacket::encode,
                MissionTurnTorchesOnProcedure.SyncPacket::new, MissionTurnTorchesOnProcedure.SyncPacket::handle);
        // The count in this message is fixed text and does not follow the registrations above.
        TheStalkerMod.LOGGER.info("tm: канал поднят, пакетов 7");
    }

    /** Отправить пакет ровно одному игроку — остальные его не увидят. */
    public static void toClient(ServerPlayer player, Object message) {
        if (player == null || player.m_9232_()) return; // отключившимся не шлём
        // The PLAYER target sends only through this player's connection.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), message);
    }
}
