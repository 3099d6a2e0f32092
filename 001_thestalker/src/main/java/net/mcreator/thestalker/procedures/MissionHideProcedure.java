package net.mcreator.thestalker.procedures;

import com.mojang.brigadier.CommandDispatcher;

import java.util.Random;
import java.util.function.Supplier;

import net.mcreator.thestalker.tm.TmLang;
import net.mcreator.thestalker.tm.TmNet;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "the_stalker")
public class MissionHideProcedure {
	// ======== MISSION VARIABLES ========
	public static boolean isMissionActive = false;
	/**
	 * At 20 ticks per second, 1200 ticks is 60 s and 300 ticks is 15 s.
	 */
	public static int remainingTimeTicks = 1200; // 60 segundos
	public static boolean stalkerSpawned = false;
	public static Entity spawnedStalker = null;
	public static int stalkerLifetimeTicks = 300; // 15 segundos
	/** Server tick the shared timers last moved on. */
	private static int lastTimerTick = -1;
	/** Server side: the clients were last told that the mission runs. */
	private static boolean timerShown = false;
	/** Client-side mirror of the timer, set by SyncPacket; the HUD reads it. */
	private static boolean clientActive = false;
	private static int clientTicks = 0;

	private static final Random RANDOM = new Random();

	/**
	 * Namespaces are tried in order and the first registered type wins. Returns null if none is
	 * registered.
	 */
	private static EntityType<?> getStalkerEntityType() {
		String[] modIds = {"the_stalker", "thestalker", "the_stalker_mod"};
		String[] names = {"stalker"};
		for (String modId : modIds) {
			for (String name : names) {
				EntityType<?> type = ForgeRegistries.ENTITY_TYPES
						.getValue(ResourceLocation.fromNamespaceAndPath(modId, name));
				if (type != null)
					return type;
			}
		}
		return null;
	}

	// ======== REGISTRO DE COMANDO ========
	@SubscribeEvent
	public static void onRegisterCommands(RegisterCommandsEvent event) {
		CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

		// Comando full: /hidemission
		dispatcher.register(
				Commands.literal("hidemission").requires(s -> s.hasPermission(0)).executes(context -> {
					Entity sourceEntity = context.getSource().getEntity();

					if (sourceEntity instanceof ServerPlayer player) {
						player.sendSystemMessage(Component.literal(getLocalizedText(player, 0)));
						startHideMission(player.level(), player);
					}
					return 1;
				}));

		// Alias: /hide
		dispatcher.register(
				Commands.literal("hide").requires(s -> s.hasPermission(0)).executes(context -> {
					Entity sourceEntity = context.getSource().getEntity();

					if (sourceEntity instanceof ServerPlayer player) {
						player.sendSystemMessage(Component.literal(getLocalizedText(player, 0)));
						startHideMission(player.level(), player);
					}
					return 1;
				}));
	}

	// ======== LOGICA DE MISIÓN ========
	public static void startHideMission(LevelAccessor world, Player player) {
		// Resetear tiempo
		remainingTimeTicks = 1200;
		isMissionActive = true;

		// Resetear estado del Stalker
		stalkerSpawned = false;
		stalkerLifetimeTicks = 300;

		// Despawnear Stalker anterior si existe
		if (spawnedStalker != null && spawnedStalker.isAlive()) {
			spawnedStalker.discard();
		}
		spawnedStalker = null;

		if (player instanceof ServerPlayer serverPlayer) {
			serverPlayer.sendSystemMessage(Component.literal(getLocalizedText(serverPlayer, 1)));
		}
	}

	// ======== SPAWN DEL STALKER ========
	private static void spawnStalkerAroundPlayer(LevelAccessor world, Player player) {
		if (!(world instanceof Level level))
			return;
		if (level.isClientSide())
			return;

		// Resolver tipo de entidad de forma segura.
		EntityType<?> stalkerType = getStalkerEntityType();
		if (stalkerType == null) {
			if (player instanceof ServerPlayer sp) {
				sp.sendSystemMessage(Component.literal(getLocalizedText(sp, 2)));
			}
			return;
		}

		Entity entity = stalkerType.create(level);
		if (entity == null)
			return;

		// Spawnear a 10 bloques del jugador (dirección aleatoria).
		int radius = 10;
		// A random direction at a horizontal distance of 10 from the player's block centre. Y is
		// the player's block Y, with no terrain check.
		double angle = RANDOM.nextDouble() * Math.PI * 2;
		double dx = Math.cos(angle) * radius;
		double dz = Math.sin(angle) * radius;

		BlockPos base = player.blockPosition();

		double spawnX = base.getX() + 0.5 + dx;
		double spawnY = base.getY();
		double spawnZ = base.getZ() + 0.5 + dz;

		entity.moveTo(spawnX, spawnY, spawnZ, 0f, 0f);
		// Invulnerable, so the lifetime timer below is what removes it.
		entity.setInvulnerable(true);
		level.addFreshEntity(entity);

		// Guardar referencia y activar timer de 15 segundos
		spawnedStalker = entity;
		stalkerSpawned = true;
		stalkerLifetimeTicks = 300; // 15 segundos en ticks
	}

	// ======== ACTUALIZACIÓN (TICK) ========
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;

		Player player = event.player;
		LevelAccessor world = player.level();
		// The timers are shared by every player, so they move once per server tick, for the
		// first player ticked in it.
		if (world.isClientSide() || player.getServer().getTickCount() == lastTimerTick)
			return;
		lastTimerTick = player.getServer().getTickCount();

		// ===== TIMER DE 60 SEGUNDOS =====
		if (isMissionActive && !world.isClientSide()) {
			remainingTimeTicks--;
			if (remainingTimeTicks <= 0) {
				isMissionActive = false;

				// The stalker spawns around whichever player's server tick reaches zero. The
				// mission is already ended even if the spawn fails.
				if (!world.isClientSide()) {
					spawnStalkerAroundPlayer(world, player);
				}
			}
		}

		// ===== DESPAWN AUTOMÁTICO DEL STALKER =====
		if (stalkerSpawned && !world.isClientSide()) {
			stalkerLifetimeTicks--;
			if (stalkerLifetimeTicks <= 0) {
				if (spawnedStalker != null && spawnedStalker.isAlive()) {
					spawnedStalker.discard();
				}
				spawnedStalker = null;
				stalkerSpawned = false;
			}
		}

		// The players' clients learn the timer from the server: every tick while it runs, and
		// once more when it ends.
		if (isMissionActive || timerShown) {
			for (ServerPlayer p : player.getServer().getPlayerList().getPlayers())
				TmNet.toClient(p, new SyncPacket(isMissionActive, remainingTimeTicks));
			timerShown = isMissionActive;
		}
	}

	// ======== UI EN HUD (CLIENTE) ========
	@OnlyIn(Dist.CLIENT)
	@SubscribeEvent
	public static void renderHUD(RenderGuiEvent.Post event) {
		Minecraft mc = Minecraft.getInstance();
		if (mc.player == null)
			return;

		GuiGraphics guiGraphics = event.getGuiGraphics();
		int width = mc.getWindow().getGuiScaledWidth();
		int height = mc.getWindow().getGuiScaledHeight();

		int yPosTime = height - 68; // texto 1: segundos restantes
		int yPosTitle = height - 56; // texto 2: título

		if (clientActive) {
			// Segundos actuales (20 ticks = 1 segundo)
			int secondsLeft = Math.max(0, clientTicks / 20);

			String timeString = secondsLeft + " " + getLocalizedClientText(3);
			String titleText = getLocalizedClientText(4);

			// Parpadeo cada 250 ms (rojo <-> blanco) para el texto 2
			long quarterSeconds = System.currentTimeMillis() / 250;
			int titleColor = (quarterSeconds % 2 == 0) ? 0xFFFF0000 : 0xFFFFFFFF;

			// Texto 1: segundos (color blanco)
			guiGraphics.drawCenteredString(mc.font, timeString, width / 2, yPosTime,
					0xFFFFFFFF);

			// Texto 2: título (rojo/blanco alternado)
			guiGraphics.drawCenteredString(mc.font, titleText, width / 2, yPosTitle,
					titleColor);
		}
	}

	// ======== SISTEMA DE I18N ========
	private static String getLocalizedText(ServerPlayer player, int messageIndex) {
		String langCode = "en";
		try {
			if (player.getLanguage() != null) {
				langCode = player.getLanguage().toLowerCase();
			}
		} catch (Exception e) {
			langCode = "en";
		}

		return getTextByLanguage(langCode, messageIndex);
	}

	@OnlyIn(Dist.CLIENT)
	private static String getLocalizedClientText(int messageIndex) {
		String langCode = Minecraft.getInstance().getLanguageManager()
				.getSelected().toLowerCase();

		return getTextByLanguage(langCode, messageIndex);
	}

	// Indexed by messageIndex.
	private static final String[] HIDE_KEYS = {
			"msg.the_stalker.mission_hide.start",
			"msg.the_stalker.mission_hide.warn",
			"msg.the_stalker.mission_hide.error",
			"msg.the_stalker.mission_hide.seconds",
			"msg.the_stalker.mission_hide.title"};

	/**
	 * messageIndex must be 0 to 4. The order matches HIDE_KEYS: start, warn, error, seconds,
	 * title.
	 */
	private static String getTextByLanguage(String langCode, int messageIndex) {
		// langCode is not used; the text is resolved by TmLang.
		return TmLang.get(HIDE_KEYS[messageIndex]);
	}

	/** The mission's timer as the server sends it to a player's client. */
	public static class SyncPacket {
		private final boolean active;
		private final int ticks;

		public SyncPacket(boolean active, int ticks) {
			this.active = active;
			this.ticks = ticks;
		}

		public SyncPacket(FriendlyByteBuf buf) {
			this(buf.readBoolean(), buf.readInt());
		}

		public static void encode(SyncPacket msg, FriendlyByteBuf buf) {
			buf.writeBoolean(msg.active);
			buf.writeInt(msg.ticks);
		}

		public static void handle(SyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
			ctx.get().enqueueWork(() -> {
				clientActive = msg.active;
				clientTicks = msg.ticks;
			});
			ctx.get().setPacketHandled(true);
		}
	}
}
