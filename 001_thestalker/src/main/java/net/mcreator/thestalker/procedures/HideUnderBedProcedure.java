/*
 * Lets a player hide under a bed. On the server, a sneaking right-click on a bed, a
 * ToggleHidePacket or execute lowers the floor under both bed halves to bottom slabs, stores the
 * hide height and the bed positions in the player's persistent data, and sends a SyncHidePacket so
 * the client's static mirror matches. While the player is hidden, each player tick holds them at
 * the stored height in the swimming pose. The server pulls them out when the bed is gone or they
 * drift too far. Item use, block use and incoming attacks are cancelled while the flag is set.
 * Breaking a bed turns the slabs under it back into full blocks.
 */
package net.mcreator.thestalker.procedures;

import java.util.Map;
import java.util.function.Supplier;

import net.mcreator.thestalker.tm.TmLang;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "the_stalker")
public class HideUnderBedProcedure {

	/**
	 * Persistent-data key for the server's hiding flag; the tick, right-click and attack handlers
	 * all read it to decide whether the player counts as hidden on the server.
	 */
	private static final String TAG_HIDING = "IsHidingUnderBed";
	/**
	 * The Y key holds the height the player is pinned to each tick; on the client, whether that
	 * key is present records whether the client has stored its own copy yet.
	 */
	private static final String TAG_HIDE_X = "HideUnderBedX";
	private static final String TAG_HIDE_Y = "HideUnderBedY";
	private static final String TAG_HIDE_Z = "HideUnderBedZ";

	/**
	 * Position of the bed block the player hid under; used for the once-a-second bed check, the
	 * distance check and finding an exit spot.
	 */
	private static final String TAG_BED_X = "HideUnderBedBedX";
	private static final String TAG_BED_Y = "HideUnderBedBedY";
	private static final String TAG_BED_Z = "HideUnderBedBedZ";

	/**
	 * Position of the other bed half, meaningful only while TAG_HAS_BED2 is true.
	 */
	private static final String TAG_BED2_X = "HideUnderBedBed2X";
	private static final String TAG_BED2_Y = "HideUnderBedBed2Y";
	private static final String TAG_BED2_Z = "HideUnderBedBed2Z";
	private static final String TAG_HAS_BED2 = "HideUnderBedHasBed2";

	/**
	 * Added to the bed's Y to get the hide height: a bed at y=64 gives 63.52, just above a bottom
	 * slab at y=63, whose top is at 63.5.
	 */
	private static final double ALTURA_DEBAJO_CAMA = -0.48D;
	/**
	 * Both the client and server acceptance checks compare against this string, so a peer
	 * reporting any other version is refused.
	 */
	private static final String PROTOCOL_VERSION = "1";

	// Client-side mirror of the hiding state, set by SyncHidePacket
	private static boolean clientHidingUnderBed = false;

	public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
		ResourceLocation.fromNamespaceAndPath("the_stalker", "hide_under_bed_network"),
		() -> PROTOCOL_VERSION,
		PROTOCOL_VERSION::equals,
		PROTOCOL_VERSION::equals
	);

	static {
		// Discriminator 0 is the client-to-server toggle request and 1 is the server-to-client
		// state sync; the same ids must be registered on both sides.
		CHANNEL.registerMessage(
			0,
			ToggleHidePacket.class,
			ToggleHidePacket::encode,
			ToggleHidePacket::decode,
			ToggleHidePacket::handle
		);

		CHANNEL.registerMessage(
			1,
			SyncHidePacket.class,
			SyncHidePacket::encode,
			SyncHidePacket::decode,
			SyncHidePacket::handle
		);
	}

	/**
	 * Returns the "hide" hint text for "hide" and the "out" text for any other argument.
	 */
	private static String getLocalizedText(String type) {
		return TmLang.get("hide".equals(type)
			? "gui.the_stalker.bed.hide"
			: "gui.the_stalker.bed.out");
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Runs on both sides, once per tick, in the END phase only, after the player's own update.
		if (event.phase != TickEvent.Phase.END)
			return;

		Player player = event.player;
		Level level = player.m_9236_();

		// The client tests its mirror set by SyncHidePacket, and keeps the hide height and the bed
		// the server put it at in its own data.
		boolean escondido = level.m_5776_() ? clientHidingUnderBed : player.getPersistentData().m_128471_(TAG_HIDING);
		// When the mirror and the stored Y disagree, the client saves or clears its copy. For
		// example, feet at 63.52 lie in block y=63, so the bed is taken to be the block above, at
		// y=64.
		if (level.m_5776_() && escondido != player.getPersistentData().m_128441_(TAG_HIDE_Y)) {
			CompoundTag data = player.getPersistentData();
			BlockPos bed = player.m_20183_().m_7494_();
			if (escondido) {
				data.m_128347_(TAG_HIDE_Y, player.m_20186_());
				data.m_128405_(TAG_BED_X, bed.m_123341_());
				data.m_128405_(TAG_BED_Y, bed.m_123342_());
				data.m_128405_(TAG_BED_Z, bed.m_123343_());
			} else {
				data.m_128473_(TAG_HIDE_Y);
			}
		}

		if (escondido) {

			// Every 20 ticks the server checks that at least one recorded bed half is still a bed,
			// and forces the player out if not.
			if (!level.m_5776_() && player.f_19797_ % 20 == 0) {
				if (!camaCerca(player)) {
					forceOut(player);
					return;
				}
			}

			mantenerJugadorDebajoDeLaCama(player);
		} else {
			// Not hidden: cast 5 blocks along the player's look to see whether they are aiming at
			// a bed.
			BlockHitResult raytraceResult = hacerRaycast(player, 5.0D);
			if (raytraceResult.m_6662_() == HitResult.Type.BLOCK) {
				BlockPos pos = raytraceResult.m_82425_();
				// While merely looking at a bed within 5 blocks, the client shows the hint. The
				// floor under the bed is reshaped only when the player hides.
				if (level.m_8055_(pos).m_204336_(BlockTags.f_13038_)) {
					if (level.m_5776_()) {
						player.m_5661_(Component.m_237113_(getLocalizedText("hide")), true);
					}
				}
			}
		}
	}

	/**
	 * Returns true if the first bed position is still a bed; otherwise checks the second position
	 * only if one was recorded.
	 */
	private static boolean camaCerca(Player player) {
		CompoundTag nbt = player.getPersistentData();
		Level level = player.m_9236_();

		BlockPos bed1 = new BlockPos(
			nbt.m_128451_(TAG_BED_X),
			nbt.m_128451_(TAG_BED_Y),
			nbt.m_128451_(TAG_BED_Z)
		);

		if (level.m_8055_(bed1).m_204336_(BlockTags.f_13038_)) {
			return true;
		}

		if (!nbt.m_128471_(TAG_HAS_BED2)) {
			return false;
		}

		BlockPos bed2 = new BlockPos(
			nbt.m_128451_(TAG_BED2_X),
			nbt.m_128451_(TAG_BED2_Y),
			nbt.m_128451_(TAG_BED2_Z)
		);

		return level.m_8055_(bed2).m_204336_(BlockTags.f_13038_);
	}

	/**
	 * Traces from the eye position along the look vector for distancia blocks, using block outline
	 * shapes and ignoring fluids.
	 */
	private static BlockHitResult hacerRaycast(Player player, double distancia) {
		Level level = player.m_9236_();
		return level.m_45547_(new ClipContext(
			player.m_20299_(1.0F),
			player.m_20299_(1.0F).m_82549_(player.m_20252_(1.0F).m_82490_(distancia)),
			ClipContext.Block.OUTLINE,
			ClipContext.Fluid.NONE,
			player
		));
	}

	/**
	 * Runs every tick while hidden. The client only returns when the bed is missing, while the
	 * server also ends the hide. The distance limit is server-side only: a squared distance of 3.5
	 * is about 1.87 blocks horizontally.
	 */
	private static void mantenerJugadorDebajoDeLaCama(Player player) {
		CompoundTag data = player.getPersistentData();
		Level level = player.m_9236_();

		BlockPos bedPos = new BlockPos(
			data.m_128451_(TAG_BED_X),
			data.m_128451_(TAG_BED_Y),
			data.m_128451_(TAG_BED_Z)
		);

		if (!level.m_8055_(bedPos).m_204336_(BlockTags.f_13038_)) {
			if (!level.m_5776_()) {
				salirDeDebajoDeLaCama(player);
			}
			return;
		}

		if (!level.m_5776_()) {
			double bedCenterX = bedPos.m_123341_() + 0.5D;
			double bedCenterZ = bedPos.m_123343_() + 0.5D;

			if (data.m_128471_(TAG_HAS_BED2)) {
				// For a two-block bed at x=10 and x=11, this gives (10.5 + 11 + 0.5) / 2 = 11.0,
				// the seam between the halves.
				bedCenterX = (bedCenterX + data.m_128451_(TAG_BED2_X) + 0.5D) / 2.0D;
				bedCenterZ = (bedCenterZ + data.m_128451_(TAG_BED2_Z) + 0.5D) / 2.0D;
			}

			double dx = player.m_20185_() - bedCenterX;
			double dz = player.m_20189_() - bedCenterZ;
			double distanceSq = (dx * dx) + (dz * dz);

			if (distanceSq > 3.5D) {
				salirDeDebajoDeLaCama(player);
				return;
			}
		}

		// Pose and flags are applied again every tick, on both sides; the client gets them only
		// here, since esconderDebajoDeLaCama runs on the server.
		player.m_20124_(Pose.SWIMMING);
		player.f_19794_ = true;
		player.m_20242_(true);
		player.f_19789_ = 0.0F;

		double targetY = data.m_128459_(TAG_HIDE_Y);
		// Snaps back only when the drift exceeds 0.05, so tiny deviations do not cause a
		// reposition every tick.
		if (Math.abs(player.m_20186_() - targetY) > 0.05D) {
			player.m_6034_(player.m_20185_(), targetY, player.m_20189_());
		}

		// While hidden, the client shows the "out" hint every tick, replacing the "hide" hint.
		if (level.m_5776_()) {
			player.m_5661_(Component.m_237113_(getLocalizedText("out")), true);
		}
	}

	/**
	 * Only a ServerPlayer can be targeted; on the client side this does nothing.
	 */
	private static void syncClientHideState(Player player, boolean hiding) {
		if (player instanceof ServerPlayer serverPlayer) {
			CHANNEL.send(
				PacketDistributor.PLAYER.with(() -> serverPlayer),
				new SyncHidePacket(hiding)
			);
		}
	}

	/**
	 * Server only: reverts the floor under the broken bed block, and under every bed block next to
	 * it, so the floor under the other half is restored too.
	 */
	@SubscribeEvent
	public static void onBreakBlock(BlockEvent.BreakEvent event) {
		BlockState state = event.getState();

		if (state.m_204336_(BlockTags.f_13038_)) {
			BlockPos pos = event.getPos();
			LevelAccessor levelAccessor = event.getLevel();

			if (levelAccessor instanceof Level level && !level.m_5776_()) {
				BlockPos underPos = pos.m_7495_();
				revertSlabToBlock(level, underPos);

				for (Direction dir : Direction.Plane.HORIZONTAL) {
					BlockPos neighbor = pos.m_121945_(dir);
					if (level.m_8055_(neighbor).m_204336_(BlockTags.f_13038_)) {
						BlockPos neighborUnder = neighbor.m_7495_();
						revertSlabToBlock(level, neighborUnder);
					}
				}
			}
		}
	}

	/**
	 * Blocks item use while hidden; on the client, either the persistent flag or the mirror
	 * counts.
	 */
	@SubscribeEvent
	public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
		Player player = event.getEntity();
		boolean escondido = player.getPersistentData().m_128471_(TAG_HIDING)
			|| (player.m_9236_().m_5776_() && clientHidingUnderBed);

		if (escondido) {
			event.setCanceled(true);
		}
	}

	/**
	 * A sneaking right-click at empty air while hidden leaves the hide. From the client, the
	 * server receives a toggle request, and because the player is hidden, toggleHideServer takes
	 * its exit branch.
	 */
	@SubscribeEvent
	public static void onRightClickEmpty(PlayerInteractEvent.RightClickEmpty event) {
		Player player = event.getEntity();
		Level level = player.m_9236_();
		boolean escondido = player.getPersistentData().m_128471_(TAG_HIDING)
			|| (level.m_5776_() && clientHidingUnderBed);

		if (!escondido || !player.m_6144_())
			return;

		if (level.m_5776_()) {
			CHANNEL.sendToServer(new ToggleHidePacket());
		} else {
			salirDeDebajoDeLaCama(player);
		}
	}

	/**
	 * With the server flag set, runs the full exit. Otherwise it still resets the pose and flags
	 * and tells the client it is not hiding, clearing a stale client state.
	 */
	public static void forceOut(Player player) {
		if (player.getPersistentData().m_128471_(TAG_HIDING)) {
			salirDeDebajoDeLaCama(player);
			return;
		}

		player.f_19794_ = false;
		player.m_20242_(false);
		player.m_20124_(Pose.STANDING);
		player.f_19789_ = 0.0F;

		syncClientHideState(player, false);
	}

	/**
	 * Only the server-side persistent flag is checked; the client mirror is not consulted here.
	 */
	@SubscribeEvent
	public static void onPlayerAttacked(LivingAttackEvent event) {
		if (event.getEntity() instanceof Player player) {
			if (player.getPersistentData().m_128471_(TAG_HIDING)) {
				event.setCanceled(true);
			}
		}
	}

	/**
	 * While hidden, every block click is cancelled and a sneaking click exits. Otherwise, a
	 * sneaking click on a bed is cancelled on both sides so the bed's own use does not run, and
	 * the server starts the hide.
	 */
	@SubscribeEvent
	public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
		Player player = event.getEntity();
		Level level = player.m_9236_();

		boolean escondido = player.getPersistentData().m_128471_(TAG_HIDING)
			|| (level.m_5776_() && clientHidingUnderBed);

		if (escondido) {
			event.setCanceled(true);
			if (player.m_6144_()) {
				if (level.m_5776_()) {
					CHANNEL.sendToServer(new ToggleHidePacket());
				} else {
					salirDeDebajoDeLaCama(player);
				}
			}
			return;
		}

		BlockPos pos = event.getPos();
		BlockState state = level.m_8055_(pos);

		if (state.m_204336_(BlockTags.f_13038_) && player.m_6144_()) {
			event.setCanceled(true);

			if (!level.m_5776_()) {
				toggleHideServerFromBed(player, pos);
			}
		}
	}

	/**
	 * Converts the floor under the clicked bed block and, if found, under the neighbouring bed
	 * block.
	 */
	private static void prepararSueloBajoCama(Level level, BlockPos bedPos) {
		BlockPos otherBedPos = encontrarOtraParteDeLaCama(level, bedPos);

		BlockPos under1 = bedPos.m_7495_();
		checkAndReplaceWithSlab(level, under1);

		if (otherBedPos != null) {
			BlockPos under2 = otherBedPos.m_7495_();
			checkAndReplaceWithSlab(level, under2);
		}
	}

	/**
	 * An existing slab is forced to the bottom type; air is left alone. Any other block is swapped
	 * for the slab derived from its name, for example "oak_planks" gives "oak_slab" and "stone"
	 * gives "stone_slab". If no such slab-tagged block exists, a fixed fallback slab is used. The
	 * original block is not recorded anywhere.
	 */
	private static void checkAndReplaceWithSlab(Level level, BlockPos underPos) {
		BlockState underState = level.m_8055_(underPos);

		if (underState.m_204336_(BlockTags.f_13031_)) {
			if (underState.m_61138_(BlockStateProperties.f_61397_)) {
				if (underState.m_61143_(BlockStateProperties.f_61397_) != SlabType.BOTTOM) {
					level.m_46597_(underPos, underState.m_61124_(BlockStateProperties.f_61397_, SlabType.BOTTOM));
				}
			}
			return;
		}

		if (!underState.m_60795_()) {
			ResourceLocation registryName = ForgeRegistries.BLOCKS.getKey(underState.m_60734_());
			if (registryName != null) {
				String namespace = registryName.m_135827_();
				String path = registryName.m_135815_();

				String slabPath;
				if (path.endsWith("_planks")) {
					// Strips the seven characters of "_planks" before adding "_slab".
					slabPath = path.substring(0, path.length() - 7) + "_slab";
				} else {
					slabPath = path + "_slab";
				}

				ResourceLocation slabRL = ResourceLocation.fromNamespaceAndPath(namespace, slabPath);
				if (ForgeRegistries.BLOCKS.containsKey(slabRL)) {
					Block slabBlock = ForgeRegistries.BLOCKS.getValue(slabRL);
					if (slabBlock != null && slabBlock.m_49966_().m_204336_(BlockTags.f_13031_)) {
						BlockState newState = slabBlock.m_49966_();
						if (newState.m_61138_(BlockStateProperties.f_61397_)) {
							newState = newState.m_61124_(BlockStateProperties.f_61397_, SlabType.BOTTOM);
						}
						level.m_46597_(underPos, newState);
						return;
					}
				}
			}

			BlockState fallbackState = Blocks.f_50398_.m_49966_();
			if (fallbackState.m_61138_(BlockStateProperties.f_61397_)) {
				fallbackState = fallbackState.m_61124_(BlockStateProperties.f_61397_, SlabType.BOTTOM);
			}
			level.m_46597_(underPos, fallbackState);
		}
	}

	/**
	 * Reverses the name mapping only for slab-tagged blocks: "oak_slab" tries "oak_planks", then
	 * "oak". A slab whose name does not end in "_slab", or that matches neither name, becomes a
	 * fixed fallback block.
	 */
	private static void revertSlabToBlock(Level level, BlockPos underPos) {
		BlockState state = level.m_8055_(underPos);

		if (state.m_204336_(BlockTags.f_13031_)) {
			ResourceLocation registryName = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
			if (registryName != null) {
				String namespace = registryName.m_135827_();
				String path = registryName.m_135815_();

				if (path.endsWith("_slab")) {
					String baseName = path.substring(0, path.length() - 5);

					ResourceLocation planksRL = ResourceLocation.fromNamespaceAndPath(namespace, baseName + "_planks");
					if (ForgeRegistries.BLOCKS.containsKey(planksRL)) {
						Block block = ForgeRegistries.BLOCKS.getValue(planksRL);
						if (block != null) {
							level.m_46597_(underPos, block.m_49966_());
							return;
						}
					}

					ResourceLocation normalRL = ResourceLocation.fromNamespaceAndPath(namespace, baseName);
					if (ForgeRegistries.BLOCKS.containsKey(normalRL)) {
						Block block = ForgeRegistries.BLOCKS.getValue(normalRL);
						if (block != null) {
							level.m_46597_(underPos, block.m_49966_());
							return;
						}
					}
				}
			}

			level.m_46597_(underPos, Blocks.f_50705_.m_49966_());
		}
	}

	/**
	 * Entry point taking a dependency map. A missing or non-player "entity" is ignored. The client
	 * sends a toggle request, while the server toggles directly.
	 */
	public static void execute(Map<String, Object> dependencies) {
		if (dependencies.get("entity") == null)
			return;

		Entity entity = (Entity) dependencies.get("entity");
		if (entity instanceof Player player) {
			if (player.m_9236_().m_5776_()) {
				CHANNEL.sendToServer(new ToggleHidePacket());
			} else {
				toggleHideServer(player);
			}
		}
	}

	/**
	 * Exits if already hiding; otherwise hides only if a bed is hit within 5 blocks of the
	 * player's look.
	 */
	private static void toggleHideServer(Player player) {
		if (player.getPersistentData().m_128471_(TAG_HIDING)) {
			salirDeDebajoDeLaCama(player);
		} else {
			BlockHitResult raytraceResult = hacerRaycast(player, 5.0D);
			if (raytraceResult.m_6662_() == HitResult.Type.BLOCK) {
				BlockPos pos = raytraceResult.m_82425_();
				Level level = player.m_9236_();
				if (level.m_8055_(pos).m_204336_(BlockTags.f_13038_)) {
					toggleHideServerFromBed(player, pos);
				}
			}
		}
	}

	private static void toggleHideServerFromBed(Player player, BlockPos bedPos) {
		if (player.getPersistentData().m_128471_(TAG_HIDING)) {
			salirDeDebajoDeLaCama(player);
		} else {
			Level level = player.m_9236_();
			BlockPos otherPos = encontrarOtraParteDeLaCama(level, bedPos);

			// The floor is lowered before the player is moved, so they are placed above the new
			// slab.
			prepararSueloBajoCama(level, bedPos);
			esconderDebajoDeLaCama(player, bedPos, otherPos);
		}
	}

	/**
	 * Centres the player between the two halves when both are known. Beds at (10,64,5) and
	 * (11,64,5) give (11.0, 63.52, 5.5). The height always comes from pos1.
	 */
	private static void esconderDebajoDeLaCama(Player player, BlockPos pos1, BlockPos pos2) {
		CompoundTag data = player.getPersistentData();

		double hideX, hideZ;
		if (pos2 != null) {
			hideX = ((pos1.m_123341_() + 0.5D) + (pos2.m_123341_() + 0.5D)) / 2.0D;
			hideZ = ((pos1.m_123343_() + 0.5D) + (pos2.m_123343_() + 0.5D)) / 2.0D;
		} else {
			hideX = pos1.m_123341_() + 0.5D;
			hideZ = pos1.m_123343_() + 0.5D;
		}

		double hideY = pos1.m_123342_() + ALTURA_DEBAJO_CAMA;

		// Stores the state before teleporting and syncing, so the next tick finds a complete
		// record.
		data.m_128379_(TAG_HIDING, true);
		data.m_128347_(TAG_HIDE_X, hideX);
		data.m_128347_(TAG_HIDE_Y, hideY);
		data.m_128347_(TAG_HIDE_Z, hideZ);

		data.m_128405_(TAG_BED_X, pos1.m_123341_());
		data.m_128405_(TAG_BED_Y, pos1.m_123342_());
		data.m_128405_(TAG_BED_Z, pos1.m_123343_());

		if (pos2 != null) {
			data.m_128379_(TAG_HAS_BED2, true);
			data.m_128405_(TAG_BED2_X, pos2.m_123341_());
			data.m_128405_(TAG_BED2_Y, pos2.m_123342_());
			data.m_128405_(TAG_BED2_Z, pos2.m_123343_());
		} else {
			data.m_128379_(TAG_HAS_BED2, false);
		}

		player.m_20124_(Pose.SWIMMING);
		player.f_19794_ = true;
		player.m_20242_(true);
		player.f_19789_ = 0.0F;

		teleportSeguro(player, hideX, hideY, hideZ);
		syncClientHideState(player, true);
	}

	private static void salirDeDebajoDeLaCama(Player player) {
		CompoundTag data = player.getPersistentData();

		// Bed positions must be read before their keys are removed below, because the exit search
		// needs them.
		BlockPos pos1 = new BlockPos(
			data.m_128451_(TAG_BED_X),
			data.m_128451_(TAG_BED_Y),
			data.m_128451_(TAG_BED_Z)
		);

		BlockPos pos2 = null;
		if (data.m_128471_(TAG_HAS_BED2)) {
			pos2 = new BlockPos(
				data.m_128451_(TAG_BED2_X),
				data.m_128451_(TAG_BED2_Y),
				data.m_128451_(TAG_BED2_Z)
			);
		}

		Level level = player.m_9236_();
		BlockPos salida = encontrarSalidaSegura(level, pos1, pos2);

		// Centres the exit on the chosen block, with the feet at its bottom face.
		double outX = salida.m_123341_() + 0.5D;
		double outY = salida.m_123342_();
		double outZ = salida.m_123343_() + 0.5D;

		data.m_128379_(TAG_HIDING, false);
		data.m_128473_(TAG_HIDE_X);
		data.m_128473_(TAG_HIDE_Y);
		data.m_128473_(TAG_HIDE_Z);

		data.m_128473_(TAG_BED_X);
		data.m_128473_(TAG_BED_Y);
		data.m_128473_(TAG_BED_Z);

		data.m_128473_(TAG_BED2_X);
		data.m_128473_(TAG_BED2_Y);
		data.m_128473_(TAG_BED2_Z);
		data.m_128473_(TAG_HAS_BED2);

		player.f_19794_ = false;
		player.m_20242_(false);
		player.m_20124_(Pose.STANDING);
		player.f_19789_ = 0.0F;

		teleportSeguro(player, outX, outY, outZ);
		syncClientHideState(player, false);
	}

	/**
	 * A server player is teleported within its own level, keeping yaw and pitch; any other player
	 * only has its position set.
	 */
	private static void teleportSeguro(Player player, double x, double y, double z) {
		if (player instanceof ServerPlayer serverPlayer) {
			serverPlayer.m_8999_(serverPlayer.m_284548_(), x, y, z, serverPlayer.m_146908_(), serverPlayer.m_146909_());
		} else {
			player.m_6021_(x, y, z);
		}
	}

	/**
	 * For each horizontal direction in turn, tries the neighbour of pos1 and then of pos2. If none
	 * fits, it returns the block above pos1, on top of the bed, without checking it.
	 */
	private static BlockPos encontrarSalidaSegura(Level level, BlockPos pos1, BlockPos pos2) {
		for (Direction dir : Direction.Plane.HORIZONTAL) {
			BlockPos candidate = pos1.m_121945_(dir);
			if (esSalidaSegura(level, candidate)) {
				return candidate;
			}

			if (pos2 != null) {
				BlockPos candidate2 = pos2.m_121945_(dir);
				if (esSalidaSegura(level, candidate2)) {
					return candidate2;
				}
			}
		}

		return pos1.m_7494_();
	}

	/**
	 * A spot fits when the feet and head blocks have empty collision shapes and the floor block is
	 * solid on its upper face.
	 */
	private static boolean esSalidaSegura(Level level, BlockPos pos) {
		BlockState feet = level.m_8055_(pos);
		BlockState head = level.m_8055_(pos.m_7494_());
		BlockState floor = level.m_8055_(pos.m_7495_());

		boolean feetFree = feet.m_60812_(level, pos).m_83281_();
		boolean headFree = head.m_60812_(level, pos.m_7494_()).m_83281_();
		boolean floorSolid = floor.m_60783_(level, pos.m_7495_(), Direction.UP);

		return feetFree && headFree && floorSolid;
	}

	/**
	 * Returns the first horizontally adjacent block tagged as a bed, or null when there is none,
	 * which leaves a single-block hide position.
	 */
	private static BlockPos encontrarOtraParteDeLaCama(Level level, BlockPos pos) {
		for (Direction dir : Direction.Plane.HORIZONTAL) {
			BlockPos neighbor = pos.m_121945_(dir);
			if (level.m_8055_(neighbor).m_204336_(BlockTags.f_13038_)) {
				return neighbor;
			}
		}
		return null;
	}

	/**
	 * Carries no payload. The handler runs toggleHideServer for the sender on the main thread and
	 * ignores a null sender.
	 */
	public static class ToggleHidePacket {

		public static void encode(ToggleHidePacket msg, FriendlyByteBuf buf) {
		}

		public static ToggleHidePacket decode(FriendlyByteBuf buf) {
			return new ToggleHidePacket();
		}

		public static void handle(ToggleHidePacket msg, Supplier<NetworkEvent.Context> ctx) {
			ctx.get().enqueueWork(() -> {
				ServerPlayer player = ctx.get().getSender();
				if (player != null) {
					toggleHideServer(player);
				}
			});
			ctx.get().setPacketHandled(true);
		}
	}

	/**
	 * Tells the receiving client whether the server currently considers its player hidden.
	 */
	public static class SyncHidePacket {

		private final boolean hiding;

		public SyncHidePacket(boolean hiding) {
			this.hiding = hiding;
		}

		public static void encode(SyncHidePacket msg, FriendlyByteBuf buf) {
			buf.writeBoolean(msg.hiding);
		}

		public static SyncHidePacket decode(FriendlyByteBuf buf) {
			return new SyncHidePacket(buf.readBoolean());
		}

		public static void handle(SyncHidePacket msg, Supplier<NetworkEvent.Context> ctx) {
			// Writes the single static mirror on the main thread; the tick and right-click
			// handlers read it on the client.
			ctx.get().enqueueWork(() -> clientHidingUnderBed = msg.hiding);
			ctx.get().setPacketHandled(true);
		}
	}
}
