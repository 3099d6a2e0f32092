package net.mcreator.thestalker.tm;

import java.util.List;

import net.mcreator.thestalker.GameTest;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.registries.ForgeRegistries;

/** What the tests of the player's days share: the start of the story, blocks, time. */
abstract class TmDays extends GameTest {
	static ServerLevel level() {
		return host.server.m_129783_();
	}

	static TmState state() {
		return TmState.get(level());
	}

	/** Answers the mode question (fast) and plays through the opening chase into day 1. */
	static void begin() {
		host.client.standinPress("gui.the_stalker.mode.fast");
		host.tick(1700);
	}

	static void set(int x, int y, int z, String id) {
		level().m_7731_(new BlockPos(x, y, z), block(id), 3);
	}

	static String at(int x, int y, int z) {
		return ForgeRegistries.BLOCKS.getKey(level().m_8055_(new BlockPos(x, y, z)).m_60734_()).toString();
	}

	/** The part of the player's data kept over deaths. */
	static CompoundTag kept() {
		return host.player.getPersistentData().m_128469_("PlayerPersisted");
	}

	/** Ticks until the story's night has begun. */
	static boolean untilNight() {
		return until(() -> TmSchedule.nightProgress(state().getDay(), state().getCycleTicks()) >= 0, 40000);
	}

	/** Ticks n times and returns what the player got and saw meanwhile. */
	static List<String> during(int n) {
		List<String> seen = seenDuring(() -> host.tick(n));
		seen.removeIf(l -> l.startsWith("packet: ClientboundSetTimePacket"));
		return seen;
	}

	/** A 5x5x5 house of one wood, as the blueprints draw it, with its corner at x y z. */
	static void house(int x0, int y0, int z0, String wood) {
		for (int y = 0; y < 5; y++)
			for (int x = 0; x < 5; x++)
				for (int z = 0; z < 5; z++) {
					boolean edgeX = x == 0 || x == 4, edgeZ = z == 0 || z == 4;
					String id = "minecraft:" + wood + "_planks";
					if (y > 0 && y < 4 && edgeX && edgeZ)
						id = "minecraft:" + wood + "_log";
					else if (y > 0 && y < 4 && !edgeX && !edgeZ)
						id = "minecraft:air";
					else if (x == 2 && z == 0 && y > 0 && y < 3)
						id = "minecraft:" + wood + "_door";
					else if (z == 2 && y == 2 && edgeX)
						id = "minecraft:glass";
					set(x0 + x, y0 + y, z0 + z, id);
				}
	}
}
