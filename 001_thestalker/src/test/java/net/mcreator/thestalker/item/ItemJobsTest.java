/*
 * Exercises the mod's items as a player would, through the host's server and client players: the
 * barricade covers glass walls, the camera panel toggles links kept in its tag, the copper bucket
 * scoops and pours water, and a tape disc plays in a jukebox. Helpers place blocks with flag 3,
 * read a block's registry id back as text and put a fresh stack in the main hand. hold returns
 * that stack so its count can be checked after use.
 */
package net.mcreator.thestalker.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.thestalker.GameTest;
import net.mcreator.thestalker.block.BarricadeBlockBlock;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.LongTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/** The mod's items at work: barricade, camera panel, copper bucket, tape disc. */
class ItemJobsTest extends GameTest {
	static ServerLevel level() {
		return host.server.m_129783_();
	}

	static Item item(String id) {
		return ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(id));
	}

	static ItemStack hold(String id, int count) {
		ItemStack stack = new ItemStack(item(id), count);
		host.player.m_21008_(InteractionHand.MAIN_HAND, stack);
		return stack;
	}

	static void set(BlockPos pos, String id) {
		level().m_7731_(pos, block(id), 3);
	}

	static BlockHitResult hit(BlockPos pos, Direction face) {
		return new BlockHitResult(Vec3.m_82512_(pos), face, pos, false);
	}

	/**
	 * String.valueOf turns a missing key into the text null, so an assertion reports it instead of
	 * failing before the comparison.
	 */
	static String at(BlockPos pos) {
		return String.valueOf(ForgeRegistries.BLOCKS.getKey(level().m_8055_(pos).m_60734_()));
	}

	@Test
	void barricadeCoversTheGlassWallInFrontForOneItem() {
		// Builds a 3 by 2 glass wall at z 5, with stone at (1, 64, 4) blocking one of the six
		// spots in front. Clicking the north face should fill the other five at z 4 and use one
		// barricade, taking the count from 5 to 4.
		for (int x = 0; x < 3; x++)
			for (int y = 64; y < 66; y++)
				set(new BlockPos(x, y, 5), "minecraft:glass");
		set(new BlockPos(1, 64, 4), "minecraft:stone");
		ItemStack stack = hold("the_stalker:barricade", 5);
		host.player.useItemOn(InteractionHand.MAIN_HAND, hit(new BlockPos(0, 64, 5), Direction.NORTH));
		for (BlockPos p : List.of(new BlockPos(0, 64, 4), new BlockPos(2, 64, 4), new BlockPos(0, 65, 4), new BlockPos(1, 65, 4), new BlockPos(2, 65, 4))) {
			assertEquals("the_stalker:barricade_block", at(p), p::toString);
			assertEquals(Direction.NORTH, level().m_8055_(p).m_61143_(BarricadeBlockBlock.FACING));
		}
		assertEquals("minecraft:stone", at(new BlockPos(1, 64, 4)));
		assertEquals(4, stack.m_41613_());
		// Not glass: nothing placed, nothing used.
		host.player.useItemOn(InteractionHand.MAIN_HAND, hit(new BlockPos(1, 64, 4), Direction.NORTH));
		assertEquals("minecraft:air", at(new BlockPos(1, 64, 3)));
		assertEquals(4, stack.m_41613_());
	}

	@Test
	void cameraPanelLinksAndUnlinksCameras() {
		BlockPos first = new BlockPos(-4, 64, -4), second = new BlockPos(-6, 64, -4);
		set(first, "the_stalker:camera");
		set(second, "the_stalker:camera");
		ItemStack panel = hold("the_stalker:camera_panel", 1);
		assertTrue(has(seenDuring(() -> host.client.f_91074_.useItemOn(InteractionHand.MAIN_HAND, hit(first, Direction.UP))),
				"actionbar: msg.the_stalker.campanel.connected"));
		List<String> seen = seenDuring(() -> host.client.f_91074_.useItemOn(InteractionHand.MAIN_HAND, hit(second, Direction.UP)));
		assertTrue(has(seen, "actionbar: msg.the_stalker.campanel.connected"), seen::toString);
		// LinkedCameras is read as a list of long tags (type 4). Clicking the first camera again
		// removes it, leaving only the second camera's packed position.
		assertEquals(2, panel.m_41783_().m_128437_("LinkedCameras", 4).size());
		seen = seenDuring(() -> host.client.f_91074_.useItemOn(InteractionHand.MAIN_HAND, hit(first, Direction.UP)));
		assertTrue(has(seen, "actionbar: msg.the_stalker.campanel.disconnected"), seen::toString);
		assertEquals(second.m_121878_(), ((LongTag) panel.m_41783_().m_128437_("LinkedCameras", 4).get(0)).m_7046_());
	}

	@Test
	void copperBucketTakesWaterAndPoursItBack() {
		// Yaw 0 faces south and pitch 60 looks down, so the bucket's use aims at the water block
		// at (20, 63, 21).
		host.player.m_8999_(level(), 20.5, 64, 20.5, 0f, 60f);
		BlockPos water = new BlockPos(20, 63, 21);
		set(water, "minecraft:water");
		hold("the_stalker:copper_bucket", 1);
		host.player.useItem(InteractionHand.MAIN_HAND);
		assertEquals("minecraft:air", at(water));
		assertEquals(item("the_stalker:copper_water_bucket"), host.player.m_21205_().m_41720_());
		set(water, "minecraft:stone");
		host.player.useItem(InteractionHand.MAIN_HAND);
		assertEquals("minecraft:water", at(water.m_7494_()));
		assertEquals(item("the_stalker:copper_bucket"), host.player.m_21205_().m_41720_());
		// With two buckets in one stack, the filled one must split off and leave one empty bucket
		// in the held stack.
		ItemStack two = hold("the_stalker:copper_bucket", 2);
		host.tick(1); // the client has the player where the server has it
		host.client.f_91074_.useItem(InteractionHand.MAIN_HAND); // the client's half works on its own copy of the stack
		assertEquals(1, two.m_41613_(), "one of the two buckets is filled");
	}

	@Test
	void tapePlaysInAJukebox() {
		BlockPos jukebox = new BlockPos(8, 64, -8);
		set(jukebox, "minecraft:jukebox");
		ItemStack tape = hold("the_stalker:watchtower_log", 1);
		List<String> seen = seenDuring(() -> host.player.useItemOn(InteractionHand.MAIN_HAND, hit(jukebox, Direction.UP)));
		assertTrue(has(seen, "sound: the_stalker:vhstape1"), seen::toString);
		assertTrue(tape.m_41619_());
	}
}
