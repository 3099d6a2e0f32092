/*
 * Places the_stalker:computer at (3, 64, 3) and uses it through the client's player, expecting
 * ComputerScreenGuiScreen on the client and a ComputerScreenGuiMenu on host.player carrying that
 * position. It then presses the internet button and looks for a computer line key in the next
 * frame. Finally it presses shop and clicks the fourth order button, expecting the buy sound and
 * ten barricades.
 */
package net.mcreator.thestalker.world.inventory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.thestalker.GameTest;
import net.mcreator.thestalker.client.gui.ComputerScreenGuiScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/** The computer: its block opens the screen, the panels switch, an order reaches the server's menu. */
class ComputerScreenGuiMenuTest extends GameTest {
	@Test
	void computerOpensItsScreenAndAnOrderGivesTheItem() {
		BlockPos pos = new BlockPos(3, 64, 3);
		host.server.m_129783_().m_7731_(pos, ForgeRegistries.BLOCKS.getValue(ResourceLocation.parse("the_stalker:computer")).m_49966_(), 3);
		host.player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
		host.client.f_91074_.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
		assertTrue(host.client.f_91080_ instanceof ComputerScreenGuiScreen);
		ComputerScreenGuiMenu menu = (ComputerScreenGuiMenu) host.player.f_36096_;
		assertEquals(pos, new BlockPos(menu.x, menu.y, menu.z));

		assertTrue(host.client.standinPress("gui.the_stalker.computer_screen_gui.button_internet"));
		host.tick(1);
		assertTrue(host.client.lastFrame.stream().anyMatch(t -> t.startsWith("msg.the_stalker.tm.computer.line")), host.client.lastFrame::toString);

		List<String> seen = seenDuring(() -> {
			host.client.standinPress("gui.the_stalker.computer_screen_gui.button_shop");
			// The fourth order button: ten barricades.
			int left = (host.client.m_91268_().m_85445_() - 432) / 2, top = (host.client.m_91268_().m_85446_() - 240) / 2;
			host.client.standinClick(left + 200, top + 190);
		});
		assertTrue(has(seen, "sound: the_stalker:buy"), seen::toString);
		Item barricade = ForgeRegistries.ITEMS.getValue(ResourceLocation.parse("the_stalker:barricade"));
		// One stack must hold all ten; two stacks of five would fail.
		assertTrue(host.player.m_150109_().f_35974_.stream().anyMatch(s -> s.m_150930_(barricade) && s.m_41613_() == 10));
	}
}
