/*
 * Sets up the mod when the loader builds it. The constructor attaches the content registers to the
 * mod event bus, registers the common config, calls TmNoteTake.register, runs TmBoot::paint on the
 * client only, and subscribes the instance to the game event bus. Network messages all go onto one
 * shared channel, with IDs handed out in call order. queueServerWork stores delayed actions that
 * the server tick handler counts down and then runs.
 */
package net.mcreator.thestalker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.AbstractMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import net.mcreator.thestalker.init.TheStalkerModBlocks;
import net.mcreator.thestalker.init.TheStalkerModEntities;
import net.mcreator.thestalker.init.TheStalkerModItems;
import net.mcreator.thestalker.init.TheStalkerModMenus;
import net.mcreator.thestalker.init.TheStalkerModSounds;
import net.mcreator.thestalker.init.TheStalkerModTabs;
import net.mcreator.thestalker.tm.TmBoot;
import net.mcreator.thestalker.tm.TmConfig;
import net.mcreator.thestalker.tm.TmNoteTake;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

@Mod("the_stalker")
public class TheStalkerMod {
	public static final Logger LOGGER = LogManager.getLogger(TheStalkerMod.class);
	public static final String MODID = "the_stalker";

	public TheStalkerMod() {
		// Registering the instance is what lets tick below receive server tick events; without it,
		// queued work would never run.
		MinecraftForge.EVENT_BUS.register(this);
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		TheStalkerModSounds.REGISTRY.register(bus);
		TheStalkerModBlocks.REGISTRY.register(bus);
		TheStalkerModItems.REGISTRY.register(bus);
		TheStalkerModEntities.REGISTRY.register(bus);
		TheStalkerModTabs.REGISTRY.register(bus);
		TheStalkerModMenus.REGISTRY.register(bus);
		ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, TmConfig.SPEC);
		TmNoteTake.register();
		// DistExecutor only invokes the supplier on the client, so TmBoot is never touched on a
		// dedicated server.
		DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> TmBoot::paint);
	}

	private static final String PROTOCOL_VERSION = "1";
	/**
	 * Each side accepts the other only when it reports the same string "1"; a peer with a
	 * different PROTOCOL_VERSION is refused.
	 */
	public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(ResourceLocation.fromNamespaceAndPath(MODID, MODID), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);
	/**
	 * IDs follow call order (first message 0, then 1, and so on), so client and server must add
	 * the same messages in the same order, or packets are read as the wrong type.
	 */
	private static int messageID = 0;

	public static <T> void addNetworkMessage(Class<T> messageType, BiConsumer<T, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, T> decoder, BiConsumer<T, Supplier<NetworkEvent.Context>> messageConsumer) {
		PACKET_HANDLER.registerMessage(messageID, messageType, encoder, decoder, messageConsumer);
		messageID++;
	}

	/**
	 * Each entry pairs an action with its remaining tick count, which tick lowers in place; the
	 * concurrent queue lets work be added while the server thread walks it.
	 */
	private static final ConcurrentLinkedQueue<Map.Entry<Runnable, Integer>> workQueue = new ConcurrentLinkedQueue<>();

	/** Runs the action on the server thread after that many server ticks; 0 runs at the end of the current or next tick. */
	public static void queueServerWork(int tick, Runnable action) {
		// With tick 2, the count drops to 1 on the next end-of-tick pass and to 0 on the pass
		// after, so the action runs on the second pass.
		workQueue.add(new AbstractMap.SimpleEntry<>(action, tick));
	}

	@SubscribeEvent
	public void tick(TickEvent.ServerTickEvent event) {
		// Only the END phase is handled, so each server tick lowers every count once.
		if (event.phase == TickEvent.Phase.END) {
			List<Map.Entry<Runnable, Integer>> actions = new ArrayList<>();
			workQueue.forEach(work -> {
				work.setValue(work.getValue() - 1);
				if (work.getValue() <= 0)
					actions.add(work);
			});
			// Due entries are removed before any of them run, so an action that queues new work
			// (even itself) adds a fresh entry that this pass neither removes nor runs.
			workQueue.removeAll(actions);
			actions.forEach(e -> e.getKey().run());
		}
	}
}
