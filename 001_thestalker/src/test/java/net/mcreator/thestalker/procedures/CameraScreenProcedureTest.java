package net.mcreator.thestalker.procedures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.BeforeAllCallback;
import org.junit.jupiter.api.extension.RegisterExtension;

import net.mcreator.thestalker.GameTest;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/** The camera monitor steps through linked cameras and reopens on the last, "no signal" for an unloaded one, scare commands in any locale, forced by /stalkercamera (director off); a figure's delayed removal spares a later one, and command feedback comes back on when the monitor closes. */
class CameraScreenProcedureTest extends GameTest {
	@RegisterExtension
	static BeforeAllCallback off = SceneGame.directorOff();

	static void link(int x) {
		BlockPos pos = new BlockPos(x, 64, 3);
		host.server.m_129783_().m_7731_(pos, ForgeRegistries.BLOCKS.getValue(ResourceLocation.parse("the_stalker:camera")).m_49966_(), 3);
		host.client.f_91074_.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
	}

	@Test
	void monitorShowsLinkedCamerasAndNoSignalAndSendsTheScare() {
		ItemStack panel = new ItemStack(ForgeRegistries.ITEMS.getValue(ResourceLocation.parse("the_stalker:camera_panel")));
		host.player.m_21008_(InteractionHand.MAIN_HAND, panel);
		link(0);
		host.player.m_8999_(host.server.m_129783_(), 400.5, 64, 0.5, 0f, 0f); // the first camera's chunk unloads
		host.tick(1);
		link(400);
		host.client.f_91074_.useItem(InteractionHand.MAIN_HAND);
		host.tick(1);
		assertTrue(host.client.lastFrame.containsAll(java.util.List.of("gui.the_stalker.camera.nosignal", "gui.the_stalker.camera.title 1 / 2")));
		assertTrue(host.client.m_91288_() instanceof ArmorStand && host.client.handHidden);
		Locale.setDefault(Locale.GERMANY);
		host.chat("/stalkercamera"); // the next camera shown gets the scare
		host.client.standinPress("gui.the_stalker.camera.next >");
		host.tick(1);
		Locale.setDefault(Locale.ROOT);
		assertTrue(has(host.player.seen, "run tp @s ~ ~ ~ facing 400.50 64.60 3.50"), host.player.seen::toString);
		assertTrue(host.server.m_129783_().standinEntities().stream().anyMatch(e -> e.m_19880_().contains("cam_stalker")), "the figure is in the level");
		assertTrue(host.client.standinPress("gui.the_stalker.camera.exit"));
		host.client.f_91074_.useItem(InteractionHand.MAIN_HAND); // opens again on the camera it was left on
		host.tick(1);
		assertTrue(host.client.lastFrame.contains("gui.the_stalker.camera.title 2 / 2"), host.client.lastFrame::toString);
		assertEquals(2, panel.m_41783_().m_128437_("LinkedCameras", 4).size());
	}

	static long moves() {
		return host.player.seen.stream().filter(l -> l.contains("tag=cam_stalker] ~ ~-500 ~")).count();
	}

	@Test
	void aLaterFigureOutlivesTheEarlierOnesDelayAndFeedbackComesBack() throws InterruptedException {
		host.player.m_8999_(host.server.m_129783_(), 400.5, 64, 0.5, 0f, 0f);
		host.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ForgeRegistries.ITEMS.getValue(ResourceLocation.parse("the_stalker:camera_panel"))));
		link(402);
		link(404);
		host.client.f_91074_.useItem(InteractionHand.MAIN_HAND);
		host.tick(1);
		host.chat("/stalkercamera");
		host.client.standinPress("gui.the_stalker.camera.next >"); // a figure at the second camera
		host.tick(1);
		Thread.sleep(2000);
		host.chat("/stalkercamera");
		host.client.standinPress("< gui.the_stalker.camera.prev"); // the first goes, a new one at the first camera
		host.tick(1);
		long moved = moves();
		Thread.sleep(2000); // the first figure's 3.5 s are over, the second's are not
		host.tick(1);
		assertEquals(moved, moves(), "the new figure stays");
		assertTrue(host.client.standinPress("gui.the_stalker.camera.exit"));
		List<String> rules = host.player.seen.stream().filter(l -> l.contains("gamerule sendCommandFeedback")).toList();
		assertTrue(rules.get(rules.size() - 1).endsWith("gamerule sendCommandFeedback true"), rules::toString);
	}
}
