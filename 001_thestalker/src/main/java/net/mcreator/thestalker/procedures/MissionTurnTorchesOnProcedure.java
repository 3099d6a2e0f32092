/*
 * Runs a timed mission in which torches around a player are swapped for unlit variants that must
 * be relit with flint and steel before a 1200-tick countdown ends. The command or a rare random
 * roll at night calls startTorchMission, which converts the torches, resets the shared static
 * state and clears nearby fire. onPlayerTick moves the timers once per server tick, plays the
 * ticking sound and decides success or failure. onRightClickBlock relights torches and lowers the
 * count. While the mission runs or its failure shows, the server sends a SyncPacket to every
 * player in the server's player list, and renderHUD draws only from that mirrored client state.
 */
package net.mcreator.thestalker.procedures;

import com.mojang.brigadier.CommandDispatcher;

import java.util.Random;
import java.util.function.Supplier;

import net.mcreator.thestalker.tm.TmNet;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Mission state lives in static fields on the server, so one mission is shared by every player.
 * The clients' HUD reads a mirror of it that the server sends.
 */
@Mod.EventBusSubscriber(modid = "the_stalker")
public class MissionTurnTorchesOnProcedure {

	// --- СТАТИЧЕСКИЕ ПЕРЕМЕННЫЕ ---
	public static boolean isMissionActive = false;
	/**
	 * Reset to 1200 by every start. The tick sound's pitch is derived from it: 0.7 at 1200 left,
	 * rising to 1.0 at 0.
	 */
	public static int remainingTimeTicks = 1200; // 60 секунд (20 тиков = 1 сек)
	/**
	 * Set to the number of torches converted at start and lowered by one per relight. The mission
	 * succeeds once it reaches 0 or below.
	 */
	public static int torchesRemainingToLight = 0;
	public static int soundTimerTicks = 0;
	/**
	 * Set to 60 when a player clicks an unlit torch without flint and steel. It only counts down
	 * while a mission is active, and the HUD shows the warning while it is above 0.
	 */
	public static int warnPlayerTimer = 0;

	// Переменные для состояния провала
	public static boolean missionFailed = false;
	/**
	 * Set to 100 ticks on timeout. While it is above 0, no random mission can start, and reaching
	 * 0 clears missionFailed.
	 */
	public static int failDisplayTimer = 0;

	// Переменные для повторного тушения огня
	public static boolean pendingSecondExtinguish = false;
	/**
	 * Counted down once per server tick.
	 */
	public static int secondExtinguishTimer = 0;
	/**
	 * Center of the last fire clearing, used for the single follow-up pass.
	 */
	public static BlockPos lastExtinguishCenter = null;

	/** Server tick the shared timers last moved on. */
	private static int lastTimerTick = -1;
	/** Server side: the clients were last told that the mission runs or its failure shows. */
	private static boolean stateShown = false;
	/** Client-side mirror of the mission, set by SyncPacket; the HUD reads it. */
	private static boolean clientActive = false;
	private static boolean clientFailed = false;
	private static boolean clientWarn = false;
	/**
	 * Raw ticks as sent by the server; the HUD divides them by 20.
	 */
	private static int clientTicks = 0;
	private static int clientTorches = 0;

	// --- ВСПОМОГАТЕЛЬНЫЕ МЕТОДЫ ---

	private static Block getTorchOffBlock() {
		// Tries every namespace with every name in array order and returns the first registered
		// block. A lookup result equal to the fallback block counts as not found, so the fallback
		// comes back only when no combination matched, and startTorchMission treats that as the
		// variant being absent.
		String[] modIds = { "the_stalker", "thestalker", "the_stalker_mod" };
		String[] names = { "torchoff", "torch_off" };

		for (String modId : modIds) {
			for (String name : names) {
				Block block = ForgeRegistries.BLOCKS.getValue(ResourceLocation.fromNamespaceAndPath(modId, name));
				if (block != null && block != Blocks.f_50016_)
					return block;
			}
		}
		return Blocks.f_50016_;
	}

	/**
	 * Same search as getTorchOffBlock, over the wall-variant names.
	 */
	private static Block getWallTorchOffBlock() {
		String[] modIds = { "the_stalker", "thestalker", "the_stalker_mod" };
		String[] names = { "wall_torchoff", "walltorchoff", "wall_torch_off" };

		for (String modId : modIds) {
			for (String name : names) {
				Block block = ForgeRegistries.BLOCKS.getValue(ResourceLocation.fromNamespaceAndPath(modId, name));
				if (block != null && block != Blocks.f_50016_)
					return block;
			}
		}
		return Blocks.f_50016_;
	}

	private static void playCustomSound(Level level, BlockPos pos, String soundPath, SoundSource category, float volume, float pitch) {
		ResourceLocation res = ResourceLocation.parse(soundPath);
		SoundEvent soundEvent = ForgeRegistries.SOUND_EVENTS.getValue(res);
		// An id that is not registered still gets a sound event built from it, so the sound is
		// played by id rather than skipped.
		if (soundEvent == null) {
			soundEvent = SoundEvent.m_262824_(res);
		}
		level.m_5594_(null, pos, soundEvent, category, volume, pitch);
	}

	// Тушит огонь в радиусе 10 блоков от центра и планирует повторное тушение
	private static void extinguishFireAround(LevelAccessor world, BlockPos centerPos) {
		// The cube spans 21 blocks per side, so each call reads 9261 positions.
		int radius = 10;

		for (int x = -radius; x <= radius; x++) {
			for (int y = -radius; y <= radius; y++) {
				for (int z = -radius; z <= radius; z++) {
					BlockPos targetPos = centerPos.m_7918_(x, y, z);
					BlockState targetState = world.m_8055_(targetPos);

					// Проверяем, является ли блок огнем (FIRE или SOUL_FIRE)
					if (targetState.m_60734_() == Blocks.f_50083_ || targetState.m_60734_() == Blocks.f_50084_) {
						// Flag 3 both updates neighbours and sends the change to clients.
						world.m_7731_(targetPos, Blocks.f_50016_.m_49966_(), 3);

						// A LevelAccessor that is not a Level gets the block change but no sound.
						if (world instanceof Level level) {
							playCustomSound(level, targetPos, "minecraft:block.fire.extinguish", SoundSource.BLOCKS, 0.4f, 1.2f);
						}
					}
				}
			}
		}

		// Запускаем короткий таймер для повторной очистки
		lastExtinguishCenter = centerPos;
		// The second pass runs after two timer ticks have been counted down in onPlayerTick.
		secondExtinguishTimer = 2; // тики сервера
		pendingSecondExtinguish = true;
	}

	// --- РЕГИСТРАЦИЯ КОМАНДЫ ---
	@SubscribeEvent
	public static void onRegisterCommands(RegisterCommandsEvent event) {
		CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

		// Permission level 0 lets any player run the command. A non-player source still returns 1
		// but does nothing.
		dispatcher.register(Commands.m_82127_("torchesevent").requires(s -> s.m_6761_(0)).executes(context -> {
			Entity sourceEntity = context.getSource().m_81373_();
			if (sourceEntity instanceof ServerPlayer player) {
				player.m_213846_(Component.m_237113_(getLocalizedText(player, 0)));
				startTorchMission(player.m_9236_(), player);
			}
			return 1;
		}));
	}

	public static void startTorchMission(LevelAccessor world, Player player) {
		Block torchOff = getTorchOffBlock();
		Block wallTorchOff = getWallTorchOffBlock();

		// If either unlit variant is absent, the player gets message 1 and no block is touched.
		if (torchOff == Blocks.f_50016_ || wallTorchOff == Blocks.f_50016_) {
			if (player instanceof ServerPlayer serverPlayer) {
				serverPlayer.m_213846_(Component.m_237113_(getLocalizedText(serverPlayer, 1)));
			}
			return;
		}

		int count = 0;
		BlockPos center = player.m_20183_();
		// Scans 31 by 13 by 31 blocks, which is 12493 positions around the player's block
		// position.
		int radius = 15;

		for (int x = -radius; x <= radius; x++) {
			for (int y = -6; y <= 6; y++) {
				for (int z = -radius; z <= radius; z++) {
					BlockPos pos = center.m_7918_(x, y, z);
					BlockState state = world.m_8055_(pos);

					if (state.m_60734_() == Blocks.f_50081_ || state.m_60734_() == Blocks.f_50139_) {
						world.m_7731_(pos, torchOff.m_49966_(), 3);
						count++;
					} else if (state.m_60734_() == Blocks.f_50082_ || state.m_60734_() == Blocks.f_50140_) {
						// The facing is copied from the lit wall torch, defaulting to NORTH, and
						// written to whichever facing property the unlit variant has. If it has
						// neither, the default state is used.
						Direction facing = Direction.NORTH;
						if (state.m_61138_(BlockStateProperties.f_61374_)) {
							facing = state.m_61143_(BlockStateProperties.f_61374_);
						}

						BlockState newState = wallTorchOff.m_49966_();
						if (newState.m_61138_(BlockStateProperties.f_61374_)) {
							newState = newState.m_61124_(BlockStateProperties.f_61374_, facing);
						} else if (newState.m_61138_(BlockStateProperties.f_61372_)) {
							newState = newState.m_61124_(BlockStateProperties.f_61372_, facing);
						}

						world.m_7731_(pos, newState, 3);
						count++;
					}
				}
			}
		}

		// With zero torches found, only message 3 is sent and any running mission is left as it
		// was. A start while a mission already runs replaces the count and restarts the 1200
		// ticks.
		if (count > 0) {
			torchesRemainingToLight = count;
			remainingTimeTicks = 1200;
			isMissionActive = true;
			missionFailed = false;
			failDisplayTimer = 0;
			soundTimerTicks = 0;

			// Запускаем тушение огня
			if (player != null && !world.m_5776_()) {
				// Fire is only cleared on the server and only when a player is given.
				extinguishFireAround(world, player.m_20183_());

				if (player instanceof ServerPlayer serverPlayer) {
					// The format string receives the count, for example "%d" becomes "7" when
					// seven torches were converted.
					String msg = String.format(getLocalizedText(serverPlayer, 2), count);
					serverPlayer.m_213846_(Component.m_237113_(msg));
				}
			}
		} else {
			if (player instanceof ServerPlayer serverPlayer) {
				serverPlayer.m_213846_(Component.m_237113_(getLocalizedText(serverPlayer, 3)));
			}
		}
	}

	// --- ЛОГИКА ТАЙМЕРОВ ---
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase == TickEvent.Phase.END) {
			Player player = event.player;
			LevelAccessor world = player.m_9236_();
			// The mission's timers are shared by every player, so they move once per server tick,
			// for the first player ticked in it.
			boolean timersMove = !world.m_5776_() && player.m_20194_().m_129921_() != lastTimerTick;
			// With two players on one server tick, the first player's END phase records the tick
			// and moves the timers, while the second sees the same tick number and skips. On the
			// client, timersMove is always false.
			if (timersMove)
				lastTimerTick = player.m_20194_().m_129921_();

			// Обработка повторного тушения огня
			if (pendingSecondExtinguish && timersMove) {
				// From 2, the first timer tick leaves 1 and the second reaches 0 and runs the
				// pass.
				secondExtinguishTimer--;
				if (secondExtinguishTimer <= 0) {
					pendingSecondExtinguish = false;
					// The nested call sets pendingSecondExtinguish again at its end. Clearing it
					// afterwards is what keeps the follow-up to one pass instead of an endless
					// repeat every two ticks.
					if (lastExtinguishCenter != null) {
						extinguishFireAround(world, lastExtinguishCenter);
						pendingSecondExtinguish = false;
					}
				}
			}

			// 100 ticks keeps the failure text on screen for five seconds.
			if (failDisplayTimer > 0 && timersMove) {
				failDisplayTimer--;
				if (failDisplayTimer <= 0)
					missionFailed = false;
			}

			// Random starts happen only on the server, with no mission running and no failure
			// still displayed.
			if (!isMissionActive && !world.m_5776_() && failDisplayTimer <= 0) {
				Level level = (Level) world;
				// Night here is day time 13000 to 23000 within each 24000-tick day; for example,
				// 37500 gives 13500, which is night.
				boolean isNight = (level.m_46468_() % 24000L) >= 13000L && (level.m_46468_() % 24000L) <= 23000L;
				boolean isInsideHouse = !world.m_45527_(player.m_20183_()) && world.m_8055_(player.m_20183_().m_6630_(2)).m_280296_();

				// The chance of 0.0002 per qualifying player tick averages one start per 5000
				// ticks, about 250 seconds. Each additional qualifying player adds another roll
				// per tick.
				if (isNight && isInsideHouse && new Random().nextFloat() < 0.0002f) {
					startTorchMission(world, player);
				}
			}

			if (isMissionActive && timersMove) {
				remainingTimeTicks--;
				if (warnPlayerTimer > 0)
					warnPlayerTimer--;

				if (!world.m_5776_()) {
					soundTimerTicks++;
					// The interval shrinks as time runs out: 1200 ticks left gives 80, 600 gives
					// 40, and from 375 downward it stays at the 25-tick floor.
					int soundInterval = Math.max(25, remainingTimeTicks / 15);

					if (soundTimerTicks >= soundInterval) {
						soundTimerTicks = 0;
						// Elapsed ticks over 4000 are added: after 600 ticks the pitch is 0.85,
						// and near the end it approaches 1.0.
						float pitch = 0.7f + ((1200 - remainingTimeTicks) / 4000f);
						// Звук таймера, учащается и повышается к концу
						playCustomSound((Level) world, player.m_20183_(), "the_stalker:timer", SoundSource.PLAYERS, 0.4f, pitch);
					}
				}

				// УСПЕХ: Все зажжено
				if (torchesRemainingToLight <= 0 && remainingTimeTicks > 0) {
					// Covers a count already at 0 or below here, such as one left by a relight.
					// The remainingTimeTicks > 0 test keeps this branch and the failure branch
					// from both running on the last tick.
					isMissionActive = false;
					soundTimerTicks = 0;
					if (!world.m_5776_())
						playCustomSound((Level) world, player.m_20183_(), "minecraft:block.bell.use", SoundSource.PLAYERS, 1.0f, 1.0f);
				}

				// ПРОВАЛ: Время вышло
				if (remainingTimeTicks <= 0) {
					// Reached when the countdown hits 0 with torches still unlit; the 100-tick
					// failure display then starts.
					isMissionActive = false;
					soundTimerTicks = 0;
					missionFailed = true;
					failDisplayTimer = 100;
					if (!world.m_5776_())
						playCustomSound((Level) world, player.m_20183_(), "minecraft:block.bell.use", SoundSource.PLAYERS, 1.0f, 0.5f);
				}
			}

			// The players' clients learn the mission from the server: every tick while it runs or
			// its failure shows, and once more when both end.
			boolean showing = isMissionActive || failDisplayTimer > 0;
			// stateShown is still true on the first tick after the mission and display both end,
			// so one final packet with everything off is sent. After that, stateShown goes false
			// and sending stops.
			if (timersMove && (showing || stateShown)) {
				for (ServerPlayer p : player.m_20194_().m_6846_().m_11314_())
					TmNet.toClient(p, new SyncPacket(isMissionActive, missionFailed && failDisplayTimer > 0,
							warnPlayerTimer > 0, remainingTimeTicks, torchesRemainingToLight));
				// The failed flag goes out only while its display timer runs, so clients drop the
				// failure text when the timer ends.
				stateShown = showing;
			}
		}
	}

	// --- ЗАЖИГАНИЕ ФАКЕЛОВ ---
	@SubscribeEvent
	public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
		LevelAccessor world = event.getLevel();
		BlockPos pos = event.getPos();
		Player player = event.getEntity();
		ItemStack mainHand = player.m_21120_(InteractionHand.MAIN_HAND);

		BlockState clickedState = world.m_8055_(pos);
		Block clickedBlock = clickedState.m_60734_();

		Block torchOff = getTorchOffBlock();
		Block wallTorchOff = getWallTorchOffBlock();

		// Clicks on unlit torches do nothing outside an active mission. Only the server side
		// changes blocks or counters.
		if (isMissionActive && (clickedBlock == torchOff || clickedBlock == wallTorchOff)) {
			if (!world.m_5776_()) {
				if (mainHand.m_150930_(Items.f_42409_)) {

					// The standing variant is replaced by the default lit torch state. The wall
					// variant keeps its facing from either property, falling back to NORTH.
					if (clickedBlock == torchOff)
						world.m_7731_(pos, Blocks.f_50081_.m_49966_(), 3);
					else if (clickedBlock == wallTorchOff) {
						Direction facing = Direction.NORTH;
						if (clickedState.m_61138_(BlockStateProperties.f_61374_))
							facing = clickedState.m_61143_(BlockStateProperties.f_61374_);
						else if (clickedState.m_61138_(BlockStateProperties.f_61372_))
							facing = clickedState.m_61143_(BlockStateProperties.f_61372_);

						BlockState newTorch = Blocks.f_50082_.m_49966_().m_61124_(BlockStateProperties.f_61374_, facing);
						world.m_7731_(pos, newTorch, 3);
					}

					// При зажигании тоже запускаем тушение огня!
					extinguishFireAround(world, pos);

					playCustomSound((Level) world, pos, "minecraft:item.flintandsteel.use", SoundSource.BLOCKS, 1.0f, 1.0f);

					// Creative-mode players lose no durability. Otherwise the stack takes one
					// point of damage, and the break callback gets the hand that fired the event.
					if (!player.m_7500_())
						mainHand.m_41622_(1, player, p -> p.m_21190_(event.getHand()));
					// The relight is the whole use: the flint and steel's own use does not run.
					event.setCanceled(true);
					event.setCancellationResult(InteractionResult.SUCCESS);

					// Each relight lowers the shared count by exactly one, whichever player did
					// it.
					torchesRemainingToLight--;

					// Success is settled here at once, so onPlayerTick's own success branch does
					// not fire, because the mission is already inactive.
					if (torchesRemainingToLight <= 0) {
						isMissionActive = false;
						soundTimerTicks = 0;
						playCustomSound((Level) world, player.m_20183_(), "minecraft:block.bell.use", SoundSource.PLAYERS, 1.0f, 1.0f);
					}

				} else {
					// Any other held item triggers a 60-tick (three second) warning on the HUD.
					warnPlayerTimer = 60;
					playCustomSound((Level) world, pos, "minecraft:block.dispenser.fail", SoundSource.BLOCKS, 0.8f, 1.2f);
				}
			}
		}
	}

	// --- HUD РЕНДЕР ---
	@OnlyIn(Dist.CLIENT)
	@SubscribeEvent
	public static void renderHUD(RenderGuiEvent.Post event) {
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91074_ == null)
			return;

		GuiGraphics guiGraphics = event.getGuiGraphics();
		int width = mc.m_91268_().m_85445_();
		int height = mc.m_91268_().m_85446_();

		// The timer line sits 68 pixels above the bottom of the scaled window and the title 56
		// pixels above it.
		int yPosTime = height - 68;
		int yPosTitle = height - 56;

		// The failure text takes priority, so a packet with both flags set shows only the failure.
		if (clientFailed) {
			guiGraphics.m_280137_(mc.f_91062_, getLocalizedClientText(4), width / 2, yPosTitle, 0xFFFF0000);
		} else if (clientActive) {
			// Whole seconds are truncated: 1200 ticks show "1" with the minutes text, and 1199
			// ticks show "59" with the seconds text.
			int secondsLeft = Math.max(0, clientTicks / 20);
			String timeString;

			if (secondsLeft >= 60) {
				int minutes = secondsLeft / 60;
				timeString = minutes + " " + getLocalizedClientText(5);
			} else {
				timeString = secondsLeft + " " + getLocalizedClientText(6);
			}

			// Switching every 250 ms makes the title blink between red and white twice a second.
			long quarterSeconds = System.currentTimeMillis() / 250;
			int titleColor = (quarterSeconds % 2 == 0) ? 0xFFFF0000 : 0xFFFFFFFF;
			String mainTitle = String.format(getLocalizedClientText(7), clientTorches);

			// The flint-and-steel warning replaces the torch count and is always shown in red.
			if (clientWarn) {
				mainTitle = getLocalizedClientText(8);
				titleColor = 0xFFFF0000;
			}

			guiGraphics.m_280137_(mc.f_91062_, timeString, width / 2, yPosTime, 0xFFFFFFFF);
			guiGraphics.m_280137_(mc.f_91062_, mainTitle, width / 2, yPosTitle, titleColor);
		}
	}

	// --- ЛОКАЛИЗАЦИЯ ---
	private static String getLocalizedText(ServerPlayer player, int index) {
		String langCode = "en";
		try {
			if (player.getLanguage() != null)
				langCode = player.getLanguage().toLowerCase();
		} catch (Exception e) {
			langCode = "en";
		}
		return getTextByLanguage(langCode, index);
	}

	@OnlyIn(Dist.CLIENT)
	private static String getLocalizedClientText(int index) {
		String langCode = Minecraft.m_91087_().m_91102_().m_264236_().toLowerCase();
		return getTextByLanguage(langCode, index);
	}

	// Ключи локализации по индексам 0–8
	private static final String[] TORCH_KEYS = { "msg.the_stalker.mission_torch.start", /* 0 */"msg.the_stalker.mission_torch.error", /* 1 */"msg.the_stalker.mission_torch.ok", /*
																																					 * 2
																																					 */"msg.the_stalker.mission_torch.none", /* 3 */"msg.the_stalker.mission_torch.pay", /*
																																																							 * 4
																																																							 */"msg.the_stalker.mission_torch.minutes", /* 5 */"msg.the_stalker.mission_torch.seconds", /*
																																																																											 * 6
																																																																											 */"msg.the_stalker.mission_torch.main", /*
																																																																																					 * 7
																																																																																					 */"msg.the_stalker.mission_torch.flint" /* 8 */ };

	/**
	 * The index must be 0 to 8. Any other value makes the array access throw.
	 */
	private static String getTextByLanguage(String langCode, int index) {
		return net.mcreator.thestalker.tm.TmLang.get(TORCH_KEYS[index]);
	}

	/** The mission as the server sends it to a player's client. */
	public static class SyncPacket {
		/**
		 * Field order matters: encode writes them, and the buffer constructor reads them in this
		 * exact order.
		 */
		private final boolean active, failed, warn;
		private final int ticks, torches;

		public SyncPacket(boolean active, boolean failed, boolean warn, int ticks, int torches) {
			this.active = active;
			this.failed = failed;
			this.warn = warn;
			this.ticks = ticks;
			this.torches = torches;
		}

		public SyncPacket(FriendlyByteBuf buf) {
			// Three booleans, then two ints, matching encode.
			this(buf.readBoolean(), buf.readBoolean(), buf.readBoolean(), buf.readInt(), buf.readInt());
		}

		public static void encode(SyncPacket msg, FriendlyByteBuf buf) {
			buf.writeBoolean(msg.active);
			buf.writeBoolean(msg.failed);
			buf.writeBoolean(msg.warn);
			buf.writeInt(msg.ticks);
			buf.writeInt(msg.torches);
		}

		public static void handle(SyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
			// enqueueWork runs the copy on the client's main thread, the same thread renderHUD
			// reads these fields on.
			ctx.get().enqueueWork(() -> {
				clientActive = msg.active;
				clientFailed = msg.failed;
				clientWarn = msg.warn;
				clientTicks = msg.ticks;
				clientTorches = msg.torches;
			});
			ctx.get().setPacketHandled(true);
		}
	}
}
