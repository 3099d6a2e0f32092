/*
 * Shows a client-side security-camera view for the camera panel item. Opening the screen hides the
 * player's hand, reads the packed camera positions stored on the item, and moves the game's view
 * to a hidden armor stand locked at the chosen camera. Each time a view is set up, there may be a
 * chance figure near the camera, or a forced one if an operator command set a static flag. The
 * figure is created through chat commands the player sends, and a delayed task blacks out the
 * screen and sends the figure away. Closing the screen restores the hand, the player's view and
 * command feedback.
 */
package net.mcreator.thestalker.procedures;

import com.mojang.brigadier.CommandDispatcher;

import java.util.Locale;
import java.util.Random;

import net.mcreator.thestalker.item.CameraPanelItem;
import net.mcreator.thestalker.tm.TmLang;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

public class CameraScreenProcedure {

	/**
	 * Set by the two commands below and read by the next updateCameraView. They are reset only
	 * when a figure is actually spawned, so while the signal is lost they stay set.
	 */
	public static boolean forceTormentorEvent = false;
	public static boolean forceStalkerEvent = false;

	/**
	 * Opens the screen only when a local player exists; otherwise the call does nothing.
	 */
	public static void execute(ItemStack stack) {
		if (Minecraft.m_91087_().f_91074_ != null) {
			Minecraft.m_91087_().m_91152_(new CameraScreen(stack));
		}
	}

	@Mod.EventBusSubscriber(modid = "the_stalker", value = Dist.CLIENT)
	public static class EntityCommandRegistration {
		@SubscribeEvent
		public static void onRegisterCommands(RegisterCommandsEvent event) {
			CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

			// Both commands need permission level 2 and only raise a flag. The effect comes at the
			// next camera switch or screen opening.
			dispatcher.register(Commands.m_82127_("tormentorcamera")
					.requires(s -> s.m_6761_(2))
					.executes(context -> {
						forceTormentorEvent = true;
						return 1;
					}));
			dispatcher.register(Commands.m_82127_("stalkercamera")
					.requires(s -> s.m_6761_(2))
					.executes(context -> {
						forceStalkerEvent = true;
						return 1;
					}));
		}
	}

	@Mod.EventBusSubscriber(modid = "the_stalker", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
	public static class CameraHandVisibility {
		public static boolean hideHand = false;

		@SubscribeEvent
		public static void onRenderHand(RenderHandEvent event) {
			// hideHand is raised in the screen's init and lowered when the screen is removed, so
			// the hand stays hidden for as long as the camera view is open.
			if (hideHand)
				event.setCanceled(true);
		}
	}

	public static class CameraScreen extends Screen {

		private static final ResourceLocation CAMERA_TEXTURE = ResourceLocation.fromNamespaceAndPath("the_stalker", "textures/screens/camerascreen.png");

		private final ItemStack cameraItem;
		private int currentIndex = 0;
		private int totalCameras = 0;

		/**
		 * Never added to the level; it exists only to serve as the camera entity the view is taken
		 * from.
		 */
		private ArmorStand fakeCameraEntity;
		private final Random glitchRandom = new Random();
		/**
		 * Locked at the block centre, 0.6 above its base, and reapplied every tick and frame so
		 * the view cannot drift.
		 */
		private double lockedX, lockedY, lockedZ;
		private float lockedYaw;
		private boolean signalLost = false;
		private int jumpscareTicks = 0;
		private int blinkTicks = 0;

		/**
		 * Index order follows CAM_KEYS: 0 title, 1 previous, 2 next, 3 exit, 4 none, 5 no signal.
		 */
		private final String[] texts;
		private String currentSpawnedEntityId = null;
		/** Counts the figures this screen spawned; a delayed removal acts only on the latest. */
		private int spawns = 0;
		/** Set once a command of this screen switched command feedback off. */
		private boolean feedbackOff = false;

		public CameraScreen(ItemStack cameraItem) {
			super(Component.m_237115_("gui.the_stalker.camera.screen"));
			this.cameraItem = cameraItem;
			this.texts = getLocalizedTexts();
		}

		@Override
		protected void m_7856_() {
			super.m_7856_();
			CameraHandVisibility.hideHand = true;

			CompoundTag tag = cameraItem.m_41784_();
			// Type 4 is the long tag; each entry is a BlockPos packed into a long. Invalid cameras
			// are pruned and the cleaned list is written back only when a client level exists.
			ListTag list = tag.m_128441_("LinkedCameras") ? tag.m_128437_("LinkedCameras", 4) : new ListTag();

			Level level = Minecraft.m_91087_().f_91073_;
			if (level != null) {
				CameraPanelItem.cleanInvalidCameras(level, list);
				tag.m_128365_("LinkedCameras", list);
			}

			this.totalCameras = list.size();
			int savedIndex = tag.m_128451_("CurrentCameraIndex");
			// Clamps a stale saved index; for example, saved index 5 with 3 cameras gives 2.
			this.currentIndex = totalCameras > 0 ? Math.min(savedIndex, totalCameras - 1) : 0;

			int left = f_96543_ / 2;
			int bottom = f_96544_ - 40;

			m_142416_(Button.m_253074_(Component.m_237113_("< " + texts[1]), p -> previousCamera())
					.m_252987_(left - 110, bottom, 100, 20).m_253136_());

			m_142416_(Button.m_253074_(Component.m_237113_(texts[2] + " >"), p -> nextCamera())
					.m_252987_(left + 10, bottom, 100, 20).m_253136_());

			m_142416_(Button.m_253074_(Component.m_237113_(texts[3]), p -> {
				this.m_7379_(); // Fecha a tela (que resulta no onClose() e restaura a mão)
			}).m_252987_(left - 40, f_96544_ - 15, 80, 12).m_253136_());

			// Builds the first view, which may already spawn a figure, as any view update can.
			updateCameraView();
		}

		private void previousCamera() {
			// With zero or one camera, switching does nothing and no figure is removed.
			if (totalCameras > 1) {
				cleanCurrentStalker();
				// Wraps backwards: index 0 of 3 gives (0 - 1 + 3) % 3 = 2.
				currentIndex = (currentIndex - 1 + totalCameras) % totalCameras;
				saveIndex();
				updateCameraView();
			}
		}

		private void nextCamera() {
			if (totalCameras > 1) {
				cleanCurrentStalker();
				currentIndex = (currentIndex + 1) % totalCameras;
				saveIndex();
				updateCameraView();
			}
		}

		private void saveIndex() {
			cameraItem.m_41784_().m_128405_("CurrentCameraIndex", currentIndex);
		}

		private void updateCameraView() {
			Minecraft mc = Minecraft.m_91087_();
			Level level = mc.f_91073_;
			if (level == null || totalCameras == 0)
				return;

			CompoundTag tag = cameraItem.m_41784_();
			// Relies on init having written a list of size totalCameras, so currentIndex is in
			// range.
			ListTag list = tag.m_128437_("LinkedCameras", 4);
			BlockPos camPos = BlockPos.m_122022_(((LongTag) list.get(currentIndex)).m_7046_());

			// When this level check on camPos fails, the view keeps the previous yaw and no figure
			// can spawn.
			this.signalLost = !level.m_46749_(camPos);
			float yaw = lockedYaw;

			if (!signalLost) {
				BlockState state = level.m_8055_(camPos);
				if (state.m_61138_(net.minecraft.world.level.block.HorizontalDirectionalBlock.f_54117_)) {
					net.minecraft.core.Direction facing = state.m_61143_(net.minecraft.world.level.block.HorizontalDirectionalBlock.f_54117_);
					// Without a horizontal facing property, the camera looks at yaw 0.
					yaw = facing.m_122435_();
				} else {
					yaw = 0.0f;
				}
			}

			this.lockedX = camPos.m_123341_() + 0.5;
			this.lockedY = camPos.m_123342_() + 0.6;
			this.lockedZ = camPos.m_123343_() + 0.5;
			this.lockedYaw = yaw;

			// One stand is reused across camera switches; the Marker flag is set by saving to a
			// tag and loading it back.
			if (fakeCameraEntity == null || fakeCameraEntity.m_213877_()) {
				fakeCameraEntity = new ArmorStand(level, lockedX, lockedY, lockedZ);
				fakeCameraEntity.m_6842_(true);
				fakeCameraEntity.m_20242_(true);
				fakeCameraEntity.m_20225_(true);
				fakeCameraEntity.m_20331_(true);

				CompoundTag saveTag = new CompoundTag();
				fakeCameraEntity.m_20240_(saveTag);
				saveTag.m_128379_("Marker", true);
				fakeCameraEntity.m_20258_(saveTag);
			}
			applyLockedTransform();
			mc.m_91118_(fakeCameraEntity);

			boolean isTormentorCommand = forceTormentorEvent;
			boolean isStalkerCommand = forceStalkerEvent;
			// The roll is drawn even when a command forces a spawn. glitchRandom is reseeded from
			// the clock on every frame, so this 3% roll depends on the current 80 ms window.
			boolean isNaturalSpawn = glitchRandom.nextFloat() < 0.03f;

			if (!signalLost && (isTormentorCommand || isStalkerCommand || isNaturalSpawn)) {
				// Counts as outdoors if the sky is visible at the camera or the block above it.
				boolean isExterior = level.m_45527_(camPos) || level.m_45527_(camPos.m_7494_());
				boolean spawnStalker = false;

				// A stalker command wins over a tormentor command; a natural spawn outdoors is a
				// 50/50 choice, and indoors it is always the tormentor.
				if (isStalkerCommand) {
					spawnStalker = true;
				} else if (isTormentorCommand) {
					spawnStalker = false;
				} else {
					if (isExterior)
						spawnStalker = glitchRandom.nextBoolean();
					else
						spawnStalker = false;
				}

				summonPhysicalEntityInWorld(level, yaw, spawnStalker);

				if (isTormentorCommand || isStalkerCommand) {
					// Forced spawns get 12 ticks of heavy glitching plus a sound at the camera.
					jumpscareTicks = 12;

					if (mc.f_91074_ != null) {
						level.m_7785_(lockedX, lockedY, lockedZ, SoundEvents.f_215762_, SoundSource.HOSTILE, 2.0f, 0.5f, false);
					}
				}

				forceTormentorEvent = false;
				forceStalkerEvent = false;
			}
		}

		private void summonPhysicalEntityInWorld(Level level, float camYaw, boolean spawnStalker) {
			Minecraft mc = Minecraft.m_91087_();

			if (mc.f_91074_ == null || level == null)
				return;

			double baseDist = 5.0;
			double targetX, targetY, targetZ;

			// Candidates tried in order: 5 ahead and 1.5 to one side, 5 ahead and 1.5 to the other
			// side, 5 straight ahead, then 3 behind.
			double[][] posOffsets = {{baseDist, 1.5}, {baseDist, -1.5}, {baseDist, 0.0}, {-3.0, 0.0}};

			targetX = lockedX;
			targetY = lockedY - 0.5;
			targetZ = lockedZ;
			boolean foundValidSpot = false;

			for (double[] offset : posOffsets) {
				double dist = offset[0];
				double side = offset[1];

				double rad = Math.toRadians(camYaw);
				double sideRad = Math.toRadians(camYaw + 90.0f);

				// At yaw 0, sin is 0 and cos is 1, while sideRad is 90 degrees; the first
				// candidate is therefore (lockedX + 1.5, lockedZ + 5).
				double px = lockedX - (Math.sin(rad) * dist) + (Math.sin(sideRad) * side);
				double pz = lockedZ + (Math.cos(rad) * dist) - (Math.cos(sideRad) * side);
				double py = lockedY - 0.5;

				BlockPos checkPos = BlockPos.m_274561_(px, py, pz);
				BlockPos checkPosHead = checkPos.m_7494_();

				// Both the foot block and the head block must fail m_280296_ for the spot to be
				// taken.
				if (!level.m_8055_(checkPos).m_280296_() && !level.m_8055_(checkPosHead).m_280296_()) {
					targetX = px;
					targetY = py;
					targetZ = pz;
					foundValidSpot = true;
					break;
				}
			}

			// When every candidate is blocked, the figure goes 2.5 straight ahead at the default
			// height, whatever blocks are there.
			if (!foundValidSpot) {
				double rad = Math.toRadians(camYaw);
				targetX = lockedX - (Math.sin(rad) * 2.5);
				targetZ = lockedZ + (Math.cos(rad) * 2.5);
			}

			String entityRegistryName = spawnStalker ? "stalker_camera" : "tormentor_camera";
			boolean exists = ForgeRegistries.ENTITY_TYPES.containsKey(ResourceLocation.fromNamespaceAndPath("the_stalker", entityRegistryName));
			// Falls back to a pig when the mod entity is not registered; cleanup later selects on
			// this same id.
			currentSpawnedEntityId = exists ? "the_stalker:" + entityRegistryName : "minecraft:pig";

			// The cam_stalker tag is what the facing command and cleanCurrentStalker select on; the
			// ForgeData flag lets the figure past the spawn gate.
			String nbt = "{Tags:[\"cam_stalker\"],PersistenceRequired:0b,ForgeData:{tm_ok2:1b}}";
			// Locale.ROOT keeps a dot as the decimal separator so the server can parse the
			// coordinates.
			sendSilentCommand(String.format(Locale.ROOT, "summon %s %.2f %.2f %.2f %s", currentSpawnedEntityId, targetX, targetY, targetZ, nbt));
			// Turns every tagged entity of this type, not only the new one, to face the camera
			// point.
			sendSilentCommand(String.format(Locale.ROOT, "execute as @e[type=%s,tag=cam_stalker] at @s run tp @s ~ ~ ~ facing %.2f %.2f %.2f", currentSpawnedEntityId, lockedX, lockedY, lockedZ));

			// After 3.5 s, and only if this screen is still shown and no later figure took this
			// one's place: black out for 10 ticks, play two sounds, then remove the entity. The
			// work runs on the client thread.
			int spawn = ++spawns;
			new Thread(() -> {
				try {
					Thread.sleep(3500);
					mc.execute(() -> {
						if (Minecraft.m_91087_().f_91080_ == this && spawn == spawns) {
							blinkTicks = 10;

							if (mc.f_91073_ != null) {
								mc.f_91073_.m_7785_(lockedX, lockedY, lockedZ, SoundEvents.f_12018_, SoundSource.HOSTILE, 2.5f, 0.4f, false);
								mc.f_91073_.m_7785_(lockedX, lockedY, lockedZ, SoundEvents.f_215762_, SoundSource.HOSTILE, 2.0f, 0.6f, false);
							}
							cleanCurrentStalker();
						}
					});
				} catch (InterruptedException ignored) {
				}
			}).start();
		}

		/**
		 * Without a player or connection, the command is dropped and feedbackOff stays unchanged.
		 */
		private void sendSilentCommand(String command) {
			Minecraft mc = Minecraft.m_91087_();
			if (mc.f_91074_ != null && mc.f_91074_.f_108617_ != null) {
				// Sends the gamerule before every command so that none of them echoes feedback. It
				// is switched back on when the screen closes.
				mc.f_91074_.f_108617_.m_246623_("gamerule sendCommandFeedback false");
				feedbackOff = true;
				mc.f_91074_.f_108617_.m_246623_(command);
			}
		}

		private void cleanCurrentStalker() {
			if (currentSpawnedEntityId != null) {
				// Relative coordinates resolve against the sender's position, so the figures are
				// moved 500 blocks below the player, not killed. Clearing the id makes repeat
				// calls no-ops until the next spawn.
				sendSilentCommand(String.format("tp @e[type=%s,tag=cam_stalker] ~ ~-500 ~", currentSpawnedEntityId));
				currentSpawnedEntityId = null;
			}
		}

		/**
		 * Setting the previous-position and previous-rotation fields to the same values stops
		 * partial-tick interpolation from blending in an older pose. Pitch is fixed at 15 degrees
		 * downward and motion is zeroed.
		 */
		private void applyLockedTransform() {
			if (fakeCameraEntity != null) {
				fakeCameraEntity.m_6034_(lockedX, lockedY, lockedZ);
				fakeCameraEntity.f_19854_ = lockedX;
				fakeCameraEntity.f_19855_ = lockedY;
				fakeCameraEntity.f_19856_ = lockedZ;
				fakeCameraEntity.m_146922_(lockedYaw);
				fakeCameraEntity.m_5616_(lockedYaw);
				fakeCameraEntity.m_5618_(lockedYaw);
				fakeCameraEntity.m_146926_(15.0f);
				fakeCameraEntity.f_19859_ = lockedYaw;
				fakeCameraEntity.f_20886_ = lockedYaw;
				fakeCameraEntity.f_20884_ = lockedYaw;
				fakeCameraEntity.f_19860_ = 15.0f;
				fakeCameraEntity.m_20256_(net.minecraft.world.phys.Vec3.f_82478_);
			}
		}

		@Override
		public void m_86600_() {
			super.m_86600_();
			if (fakeCameraEntity != null && !fakeCameraEntity.m_213877_())
				applyLockedTransform();
			if (jumpscareTicks > 0)
				jumpscareTicks--;
			if (blinkTicks > 0)
				blinkTicks--;
		}

		@Override
		public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
			Minecraft mc = Minecraft.m_91087_();
			// Takes the view back if something else became the camera entity while the screen is
			// open.
			if (fakeCameraEntity != null && !fakeCameraEntity.m_213877_() && mc.m_91288_() != fakeCameraEntity) {
				applyLockedTransform();
				mc.m_91118_(fakeCameraEntity);
			}

			// Draw order matters: background, overlay texture, glitches, text, then the blackout.
			// Widgets are drawn last, so the buttons stay visible during a blackout.
			this.m_280273_(guiGraphics);
			guiGraphics.m_280163_(CAMERA_TEXTURE, 0, 0, 0, 0, f_96543_, f_96544_, f_96543_, f_96544_);
			renderGlitchEffect(guiGraphics);

			if (signalLost)
				guiGraphics.m_280653_(f_96547_, Component.m_237113_(texts[5]), f_96543_ / 2, f_96544_ / 2, 0xFF3030);

			// For example, index 1 of 3 cameras shows the title followed by "2 / 3".
			Component label = totalCameras > 0 ? Component.m_237113_(texts[0] + " " + (currentIndex + 1) + " / " + totalCameras) : Component.m_237113_(texts[4]);

			guiGraphics.m_280653_(f_96547_, label, f_96543_ / 2, 15, 0xFFFFFF);

			if (blinkTicks > 0)
				guiGraphics.m_280509_(0, 0, f_96543_, f_96544_, 0xFF000000);

			super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
		}

		private void renderGlitchEffect(GuiGraphics guiGraphics) {
			long time = System.currentTimeMillis();
			// Seeding from the time divided by 80 keeps one glitch pattern for 80 ms instead of
			// redrawing new noise each frame.
			glitchRandom.setSeed(time / 80);

			boolean isJumpscareActive = jumpscareTicks > 0;
			// 6 to 11 lines normally and 18 to 23 during a jumpscare.
			int glitchLines = (isJumpscareActive ? 18 : 6) + glitchRandom.nextInt(6);

			for (int i = 0; i < glitchLines; i++) {
				int y = glitchRandom.nextInt(f_96544_);
				int h = 1 + glitchRandom.nextInt(isJumpscareActive ? 6 : 3);
				int xOffset = glitchRandom.nextInt(21) - 10;
				int alpha = isJumpscareActive ? (80 + glitchRandom.nextInt(100)) : (40 + glitchRandom.nextInt(60));
				// Puts the alpha in the top byte over white; for example, alpha 40 gives
				// 0x28FFFFFF.
				int color = (alpha << 24) | 0xFFFFFF;
				guiGraphics.m_280509_(xOffset, y, f_96543_ + xOffset, y + h, color);
			}

			// Outside a jumpscare, a dark band 10 to 29 pixels tall appears with a 1-in-15 chance
			// per frame.
			if (isJumpscareActive || glitchRandom.nextInt(15) == 0) {
				int y = glitchRandom.nextInt(f_96544_);
				int opacity = isJumpscareActive ? 0xCC000000 : 0x99000000;
				guiGraphics.m_280509_(0, y, f_96543_, y + 10 + glitchRandom.nextInt(20), opacity);
			}
		}

		@Override
		public boolean m_7043_() {
			return false;
		}

		@Override
		public void m_7861_() {
			// Teardown: remove the stalker, switch command feedback back on, show the hand again,
			// give the view back to the player, then discard the fake entity.
			super.m_7861_();
			// Must run before the view goes back to the player: the teleport is relative to the
			// sender, and feedback is still off while it is sent.
			cleanCurrentStalker();
			CameraHandVisibility.hideHand = false;

			Minecraft mc = Minecraft.m_91087_();
			if (feedbackOff && mc.f_91074_ != null && mc.f_91074_.f_108617_ != null) {
				mc.f_91074_.f_108617_.m_246623_("gamerule sendCommandFeedback true");
			}
			if (mc.f_91074_ != null) {
				mc.m_91118_(mc.f_91074_);
			}

			if (fakeCameraEntity != null) {
				fakeCameraEntity.m_146870_();
				fakeCameraEntity = null;
			}
		}

		/**
		 * Order must match the indices used on texts.
		 */
		private static final String[] CAM_KEYS = {"gui.the_stalker.camera.title", "gui.the_stalker.camera.prev", "gui.the_stalker.camera.next",
				"gui.the_stalker.camera.exit", "gui.the_stalker.camera.none", "gui.the_stalker.camera.nosignal"};

		/**
		 * Resolved once per screen instance, when the screen is constructed.
		 */
		private static String[] getLocalizedTexts() {
			String[] out = new String[CAM_KEYS.length];
			for (int i = 0; i < CAM_KEYS.length; i++) {
				out[i] = TmLang.get(CAM_KEYS[i]);
			}
			return out;
		}
	}
}
