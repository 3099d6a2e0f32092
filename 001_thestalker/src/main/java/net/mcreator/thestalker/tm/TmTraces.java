package net.mcreator.thestalker.tm;

import net.mcreator.thestalker.TheStalkerMod;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Leaves rare traces near players in the overworld: a spot where a sheep was
 * killed, and a tree with its trunk taken out. Each happens once per world.
 */
@Mod.EventBusSubscriber(modid = "the_stalker")
public final class TmTraces {

	/**
	 * World-wide flags: once one is set, the automatic check never places that trace again.
	 * force() does not set them.
	 */
	private static final String FLAG_KILL = "trace_kill";
	private static final String FLAG_TREE = "trace_tree";

	private TmTraces() {
	}

	/** First day on which traces can appear. */
	private static final int FROM_DAY = 2;

	/** Ticks between checks, and the chance per check for a player under open sky. */
	private static final int CHECK_EVERY = 600;
	private static final float CHANCE = 0.20f;

	/** Distance range from the player, and from the house when one is known. */
	private static final int NEAR = 14;
	private static final int FAR = 28;
	private static final int HOME_NEAR = 7;
	private static final int HOME_FAR = 17;

	/** Smallest angle away from the look direction, in degrees. */
	private static final double BEHIND = 75;

	@SubscribeEvent
	public static void onLevelTick(TickEvent.LevelTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		if (!(event.level instanceof ServerLevel level))
			return;
		if (level.m_46472_() != Level.f_46428_)
			return;
		// Uses game time, so all players are checked on the same tick, once every 600 ticks (30
		// seconds).
		if (level.m_46467_() % CHECK_EVERY != 0)
			return;

		TmState state = TmState.get(level);
		if (state == null || state.getDay() < FROM_DAY)
			return;

		boolean kill = !state.hasFlag(FLAG_KILL);
		boolean tree = !state.hasFlag(FLAG_TREE);
		if (!kill && !tree)
			return;

		// Only the first player under open sky who passes the roll gets an attempt. A failed
		// placement still ends this check and leaves the flag unset for a retry.
		for (ServerPlayer player : level.m_6907_()) {
			if (!level.m_45527_(player.m_20183_()))
				continue; // only under open sky
			if (player.m_217043_().m_188501_() >= CHANCE)
				continue;

			// While both are pending, pick one at random.
			boolean doKill = kill && (!tree || player.m_217043_().m_188499_());
			if (doKill) {
				if (leaveKill(level, player) != null)
					state.setFlag(FLAG_KILL, true);
			} else if (tree) {
				if (takeTrunk(level, player) != null)
					state.setFlag(FLAG_TREE, true);
			}
			return;
		}
	}

	/** Places the given kind of trace now; returns where, or null. */
	public static BlockPos force(ServerLevel level, ServerPlayer player, String kind) {
		if ("kill".equals(kind))
			return leaveKill(level, player);
		if ("tree".equals(kind))
			return takeTrunk(level, player);
		return null;
	}

	/**
	 * A ground spot off to the side of or behind where the player is looking,
	 * around the player or around the house when one is recorded.
	 */
	private static BlockPos spot(ServerLevel level, ServerPlayer player) {
		Vec3 look = player.m_20154_();
		// Yaw of the look direction in degrees, taken from its x and z components. The offset
		// angle below is added to it.
		double lookYaw = Math.toDegrees(Math.atan2(look.f_82481_, look.f_82479_));
		// Centre on the house if one is recorded.
		double fx = player.m_20185_(), fz = player.m_20189_();
		boolean found = false;
		BlockPos home = TmHouse.homeOf(player);
		if (home != null) {
			fx = home.m_123341_() + 0.5;
			fz = home.m_123343_() + 0.5;
			found = true;
		}

		for (int i = 0; i < 20; i++) {
			// At least BEHIND degrees away from the look direction, on a randomly chosen side.
			double deg = BEHIND + player.m_217043_().m_188500_() * 105;
			if (player.m_217043_().m_188499_())
				deg = -deg;
			double off = Math.toRadians(lookYaw + deg);

			double dist = found
					? HOME_NEAR + player.m_217043_().m_188503_(HOME_FAR - HOME_NEAR)
					: NEAR + player.m_217043_().m_188503_(FAR - NEAR);
			// The int cast truncates toward zero, so -3.7 becomes -3.
			int x = (int) (fx + Math.cos(off) * dist);
			int z = (int) (fz + Math.sin(off) * dist);
			// Not within ten blocks of the player.
			if (player.m_20275_(x + 0.5, player.m_20186_(), z + 0.5) < 100)
				continue;

			// Checks loading at the player's height for the candidate column.
			if (!level.m_46749_(new BlockPos(x, player.m_146904_(), z)))
				continue; // chunk not loaded
			int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
			BlockPos ground = new BlockPos(x, y - 1, z);
			// Needs solid ground below the heightmap top, free space on top, and a height within 5
			// blocks of the player's. After 20 failed tries the method returns null.
			if (level.m_8055_(ground).m_60804_(level, ground) && level.m_8055_(new BlockPos(x, y, z)).m_60795_()
					&& Math.abs(y - player.m_146904_()) <= 5)
				return new BlockPos(x, y, z);
		}
		return null;
	}

	// ---- 1. where something was killed --------------------------------------

	/** Trampled grass with wool, meat and bones dropped on it, and a sheep sound. */
	private static BlockPos leaveKill(ServerLevel level, ServerPlayer player) {
		BlockPos at = spot(level, player);
		if (at == null)
			return null;

		// Trampled in a roughly scattered patch, not a clean outline.
		int crushed = 0;
		// 14 random picks within ±3 on each axis. Picks can repeat, so fewer blocks may change.
		for (int i = 0; i < 14; i++) {
			BlockPos p = at.m_7918_(rand(level, 3), 0, rand(level, 3));
			BlockPos below = p.m_7495_();
			if (level.m_8055_(p).m_60795_() && level.m_8055_(below).m_60804_(level, below)
					&& level.m_8055_(below).m_60713_(Blocks.f_50440_)) {
				level.m_46597_(below, Blocks.f_50546_.m_49966_());
				crushed++;
			}
		}
		// With no grass changed nothing is dropped, and the caller leaves the flag unset.
		if (crushed == 0)
			return null;

		for (int i = 0; i < 3 + level.m_213780_().m_188503_(3); i++)
			drop(level, at.m_7918_(rand(level, 2), 0, rand(level, 2)), new ItemStack(Items.f_41870_));
		drop(level, at, new ItemStack(Items.f_42658_, 1 + level.m_213780_().m_188503_(2)));
		drop(level, at.m_7918_(1, 0, 1), new ItemStack(Items.f_42500_));
		drop(level, at.m_7918_(-1, 0, 1), new ItemStack(Items.f_42500_));

		level.m_5594_(null, at, SoundEvents.f_12342_, SoundSource.NEUTRAL, 1.4f, 0.85f);
		TheStalkerMod.LOGGER.info("tm: след, овца в {}", at);
		return at;
	}

	// ---- 2. a tree trunk taken out --------------------------------------------

	/**
	 * Removes the log column of a nearby tree and makes its leaves persistent, so
	 * the crown stays hanging in the air.
	 */
	private static BlockPos takeTrunk(ServerLevel level, ServerPlayer player) {
		BlockPos at = spot(level, player);
		if (at == null)
			return null;

		BlockPos trunk = findTrunk(level, at);
		if (trunk == null)
			return null;

		// The leaves are set persistent before the logs go, so the crown still stands after the
		// trunk is removed.
		for (BlockPos p : BlockPos.m_121940_(trunk.m_7918_(-6, 0, -6), trunk.m_7918_(6, 12, 6))) {
			BlockState s = level.m_8055_(p);
			if (s.m_60734_() instanceof LeavesBlock && !s.m_61143_(LeavesBlock.f_54419_))
				level.m_7731_(p.m_7949_(), s.m_61124_(LeavesBlock.f_54419_, true), 2);
		}

		int rings = 0;
		BlockPos c = trunk;
		// Clears logs upward and stops after the 25th block removed.
		while (level.m_8055_(c).m_204336_(BlockTags.f_13106_)) {
			level.m_7731_(c.m_7949_(), Blocks.f_50016_.m_49966_(), 2);
			rings++;
			if (rings > 24)
				break;
			c = c.m_7494_();
		}
		if (rings == 0)
			return null;

		BlockPos under = trunk.m_7495_();
		if (level.m_8055_(under).m_60713_(Blocks.f_50440_))
			level.m_46597_(under, Blocks.f_50546_.m_49966_());

		TheStalkerMod.LOGGER.info("tm: след, ствол вынут в {}, блоков {}", trunk, rings);
		return trunk;
	}

	/** The bottom of a trunk near the given spot with leaves 3 to 10 blocks above it. */
	private static BlockPos findTrunk(ServerLevel level, BlockPos near) {
		// Searches ±8 horizontally and from 3 below to 4 above the spot. The first match in
		// iteration order wins.
		for (BlockPos p : BlockPos.m_121940_(near.m_7918_(-8, -3, -8), near.m_7918_(8, 4, 8))) {
			if (!level.m_8055_(p).m_204336_(BlockTags.f_13106_))
				continue;
			if (level.m_8055_(p.m_7495_()).m_204336_(BlockTags.f_13106_))
				continue; // not the bottom
			boolean crowned = false;
			for (int up = 3; up <= 10 && !crowned; up++)
				crowned = level.m_8055_(p.m_6630_(up)).m_60734_() instanceof LeavesBlock;
			if (crowned)
				return p.m_7949_();
		}
		return null;
	}

	private static int rand(ServerLevel level, int spread) {
		// The bound 2 * spread + 1, shifted down by spread, gives offsets centred on zero.
		return level.m_213780_().m_188503_(spread * 2 + 1) - spread;
	}

	private static void drop(ServerLevel level, BlockPos at, ItemStack stack) {
		// Placed at the block centre, 0.1 above its base, with zero motion.
		ItemEntity item = new ItemEntity(level,
				at.m_123341_() + 0.5, at.m_123342_() + 0.1, at.m_123343_() + 0.5, stack);
		item.m_149678_();
		item.m_20256_(Vec3.f_82478_);
		level.m_7967_(item);
	}
}
