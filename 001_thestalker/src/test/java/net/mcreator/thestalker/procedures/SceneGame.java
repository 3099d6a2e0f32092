package net.mcreator.thestalker.procedures;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.extension.BeforeAllCallback;

import net.mcreator.thestalker.GameTest;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraftforge.registries.ForgeRegistries;

/** The world the scene tests build in: blocks by id, entities by id. */
abstract class SceneGame extends GameTest {
	/** Registered on a test class, this writes ownDirector = false before the game starts, so the mod's own events stay on. */
	static BeforeAllCallback directorOff() {
		return c -> Files.writeString(Files.createDirectories(gameDir.resolve("config")).resolve("the_stalker-common.toml"),
				"[director]\nownDirector = false\n");
	}

	/** Answers the mode question, so the opening chase stays away while a scene is tried. */
	@BeforeAll
	static void chooseMode() {
		host.chat("/silence mode long");
	}

	static ServerLevel level() {
		return (ServerLevel) host.player.m_9236_();
	}

	static void set(int x, int y, int z, String id) {
		level().m_46597_(new BlockPos(x, y, z), block(id));
	}

	static String id(int x, int y, int z) {
		return ForgeRegistries.BLOCKS.getKey(level().m_8055_(new BlockPos(x, y, z)).m_60734_()).toString();
	}

	/** An oak door (both halves, closed, facing north) with its lower half at x y z. */
	static void door(int x, int y, int z) {
		BlockState lower = block("minecraft:oak_door");
		level().m_46597_(new BlockPos(x, y, z), lower);
		level().m_46597_(new BlockPos(x, y + 1, z), lower.m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER));
	}

	/** Living (not removed) entities of the type id ("ns:path"), or whose type id contains the text. */
	static List<Entity> all(String id) {
		return level().standinEntities().stream().filter(e -> !e.m_213877_() && e.m_20078_() != null
				&& (id.contains(":") ? e.m_20078_().equals(id) : e.m_20078_().contains(id))).toList();
	}

	/** Puts the player at x y z looking along yaw/pitch. */
	static void place(double x, double y, double z, float yaw, float pitch) {
		host.player.m_7678_(x, y, z, yaw, pitch);
	}
}
