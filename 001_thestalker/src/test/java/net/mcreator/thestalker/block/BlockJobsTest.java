/*
 * Drives the mod's blocks through the shared test host. A camera placed from its item must face
 * back toward the player, and a radio clicked with an empty hand must switch on, play sounds and
 * keep one named armor stand nearby until it is switched off or broken. Small helpers fetch the
 * overworld, build a hit on a block face and find the radio's stands, and each test sets the
 * player's position and facing first.
 */
package net.mcreator.thestalker.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.thestalker.GameTest;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/** The mod's blocks at work: the camera placed facing its placer, the radio. */
class BlockJobsTest extends GameTest {
	static ServerLevel level() {
		return host.server.m_129783_();
	}

	static BlockHitResult hit(BlockPos pos, Direction face) {
		return new BlockHitResult(Vec3.m_82512_(pos), face, pos, false);
	}

	/**
	 * Counts only live armor stands tagged RadioNameTag, within two blocks around the radio's
	 * block box, so a removed stand no longer counts.
	 */
	static List<ArmorStand> stands(BlockPos pos) {
		return level().m_6443_(ArmorStand.class, new AABB(pos).m_82400_(2), e -> e.m_6084_() && e.m_19880_().contains("RadioNameTag"));
	}

	@Test
	void cameraLooksBackAtItsPlacer() {
		// At z 3.5 the player is south of the block placed above (0, 63, 0), which is why SOUTH is
		// the facing expected below.
		host.player.m_8999_(level(), 0.5, 64, 3.5, 180f, 0f);
		host.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ForgeRegistries.ITEMS.getValue(ResourceLocation.parse("the_stalker:camera"))));
		host.player.useItemOn(InteractionHand.MAIN_HAND, hit(new BlockPos(0, 63, 0), Direction.UP));
		assertEquals(Direction.SOUTH, level().m_8055_(new BlockPos(0, 64, 0)).m_61143_(CameraBlock.FACING));
	}

	@Test
	void radioPlaysStaticAndBroadcastsUntilSwitchedOffOrBroken() {
		BlockPos pos = new BlockPos(10, 64, 10);
		level().m_7731_(pos, ForgeRegistries.BLOCKS.getValue(ResourceLocation.parse("the_stalker:radio")).m_49966_(), 3);
		host.player.m_8999_(level(), 10.5, 64, 12.5, 180f, 0f);
		host.player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
		List<String> seen = seenDuring(() -> {
			host.player.useItemOn(InteractionHand.MAIN_HAND, hit(pos, Direction.SOUTH));
			// The 260 ticks leave time for the static and at least one of radio1 to radio3 to be
			// heard.
			host.tick(260);
		});
		assertTrue(level().m_8055_(pos).m_61143_(RadioBlock.ON));
		assertTrue(has(seen, "sound: the_stalker:static"), seen::toString);
		assertTrue(seen.stream().anyMatch(l -> l.matches("sound: the_stalker:radio[123]")), seen::toString);
		assertEquals(1, stands(pos).size());
		assertFalse(stands(pos).get(0).m_7770_().getString().equals("[STATIC]"));
		seen = seenDuring(() -> host.player.useItemOn(InteractionHand.MAIN_HAND, hit(pos, Direction.SOUTH)));
		assertFalse(level().m_8055_(pos).m_61143_(RadioBlock.ON));
		assertTrue(has(seen, "packet: ClientboundStopSoundPacket"), seen::toString);
		assertTrue(stands(pos).isEmpty());
		// Sixty ticks after switching off must pass without static, which shows the sound loop
		// stops with the block state.
		seen = seenDuring(() -> host.tick(60));
		assertFalse(has(seen, "sound: the_stalker:static"), seen::toString);
		// Switched on again, then broken: the stand goes too.
		host.player.useItemOn(InteractionHand.MAIN_HAND, hit(pos, Direction.SOUTH));
		assertEquals(1, stands(pos).size());
		host.player.breakBlock(pos);
		assertTrue(stands(pos).isEmpty());
	}
}
