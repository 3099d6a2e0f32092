/*
 * Loads every listed mod through standin.mods and runs the mod-backed jobs in @Order sequence on
 * one game. It covers the first login's items, the opening's charged flashlight and later quest
 * book, the boot intro and menu sound, and the mods button. It also covers cave noise near and
 * away from caves, the shader switch after the good ending, the ambient mod going quiet from day
 * two, and the blueprint ghost. Last come three forced scenes whose mobs must appear, two of them
 * also reaching the player. The absent test reuses held and enterCave.
 */
package net.mcreator.thestalker.tm;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.extension.Extension;
import org.junit.jupiter.api.extension.RegisterExtension;

import net.mcreator.thestalker.GameTest;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;
import questsadditions.events.StructurePlacementClient;
import standin.Host;
import standin.OtherMods;

/** The jobs that use other mods, with every one of them loaded. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class OtherModsPresentTest extends GameTest {
	/** JUnit reads this before the game starts, so the class is initialised and the mods are set by then. */
	@RegisterExtension
	static final Extension MODS = mods("flashlightmod,ftbquests,whispering_spirits,apollyon,cave_dweller,assimilator,ambientsounds,iris,questsadditions,forge,gameintro");

	/** Sets which other mods the host loads (standin.mods). */
	static Extension mods(String ids) {
		// ids goes in unchanged as the comma-separated value of standin.mods.
		System.setProperty("standin.mods", ids);
		// The extension has no callbacks; all that matters is the property set above.
		return new Extension() {};
	}

	/** Digs a dark room in the stone near home (above the depth where the player is led up) and stands the player in it. */
	static void enterCave() {
		// The room is dug in m_129783_(), the same level forced() later searches for mobs.
		ServerLevel level = host.server.m_129783_();
		// x and z each run from -6 to 6 around 10 10, giving a 13 by 13 room. y runs from 46 to
		// 49, making it four blocks high.
		for (int x = -6; x <= 6; x++)
			for (int z = -6; z <= 6; z++)
				for (int y = 46; y <= 49; y++)
					level.m_46597_(new BlockPos(10 + x, y, 10 + z), Blocks.f_50016_.m_49966_());
		// The player stands at y 46, the lowest cleared layer.
		host.player.m_6021_(10.5, 46, 10.5);
	}

	/**
	 * Returns the first non-empty stack in f_35974_ whose item key, as text, equals id, or null if
	 * there is none. String.valueOf turns a null key into "null" instead of throwing.
	 */
	static ItemStack held(String id) {
		for (ItemStack s : host.player.m_150109_().f_35974_)
			if (!s.m_41619_() && id.equals(String.valueOf(ForgeRegistries.ITEMS.getKey(s.m_41720_())))) return s;
		return null;
	}

	@Test
	@Order(1)
	void firstLoginGivesFlashlightAndBattery() {
		assertNotNull(held("flashlightmod:flashlight"));
		assertNotNull(held("flashlightmod:battery"));
	}

	@Test
	@Order(2)
	void openingGivesAChargedFlashlightThenTheQuestBook() {
		host.client.standinPress("gui.the_stalker.mode.fast");
		// After 40 ticks of the fast opening, the flashlight must already be on with 10000 energy
		// in its battery.
		host.tick(40);
		ItemStack light = held("flashlightmod:flashlight");
		CompoundTag tag = light.m_41783_();
		assertTrue(tag.m_128471_("IsOn"));
		assertEquals(10000, tag.m_128469_("BatterySlot").m_128469_("tag").m_128451_("BatteryEnergy"));
		// 1800 more ticks, 1840 in all, must bring the quest book.
		host.tick(1800);
		assertNotNull(held("ftbquests:book"));
	}

	@Test
	@Order(3)
	void bootIntroSoundsWhileTheOverlayShowsThenTheMenuFades() throws Exception {
		// Both a start line and a stop line for the boot intro must be in the client log, so it
		// was played and later stopped.
		assertTrue(has(host.client.seen, "sound: the_stalker:boot_intro"));
		assertTrue(has(host.client.seen, "sound: stop the_stalker:boot_intro"));
		host.client.m_91152_(new TitleScreen());
		// The 1.3 s wall-clock sleep lets the title screen reach its fade before the tick that
		// must carry the menu sound.
		Thread.sleep(1300);
		assertTrue(has(seenDuring(() -> host.tick(1)), "sound: the_stalker:menu"));
	}

	@Test
	@Order(4)
	void modsButtonOpensTheModList() {
		assertTrue(has(seenDuring(() -> host.client.standinPress("gui.the_stalker.menu.mods")), "screen: ModListScreen"));
		// Closes the mod list so the next tests start with no screen open.
		host.client.m_91152_(null);
	}

	@Test
	@Order(5)
	void caveNoiseOnEnteringACaveAndMutedAwayFromCaves() {
		enterCave();
		// These counts mark where each log stood, so only lines from the coming ticks are
		// searched.
		int server = host.player.seen.size(), client = host.client.seen.size();
		host.tick(OtherMods.NOISE_EVERY);
		// The server side is matched only up to cavenoise_, while the client must play the first
		// cave dweller noise.
		assertTrue(has(host.player.seen.subList(server, host.player.seen.size()), "sound: assimilator:cavenoise_"));
		assertTrue(has(host.client.seen.subList(client, host.client.seen.size()), "sound: cave_dweller:cavenoise_1"));
		// Back at y 64 the player is out of the room, and a full noise interval must then pass
		// with no cave noise.
		host.player.m_6021_(10.5, 64, 10.5);
		assertFalse(has(seenDuring(() -> host.tick(OtherMods.NOISE_EVERY)), "cavenoise"));
	}

	@Test
	@Order(6)
	void shaderPackSwitchAfterTheGoodEndingTurnsTheDarknessOff() throws Exception {
		chat("/silence slides ending_obeyed");
		// The ending slides get 800 ticks (40 s) before the log and the config file are read.
		host.tick(800);
		assertTrue(Host.LOG.contains("tm: шейдер переключён на photon_v1.3b"));
		// The switch must also be written to iris.properties under the game's config directory.
		assertTrue(Files.readString(gameDir.resolve("config/iris.properties")).contains("shaderPack=photon_v1.3b"));
		assertTrue(Host.LOG.contains("tm: своё затемнение выключено, работает шейдерный пакет"));
	}

	@Test
	@Order(7)
	void ambientModGoesQuietFromDayTwo() {
		// One noise interval must bring the wind. After day 2 is set, a like interval must have no
		// ambientsounds line at all.
		assertTrue(has(seenDuring(() -> host.tick(OtherMods.NOISE_EVERY)), "sound: ambientsounds:wind"));
		chat("/silence day 2");
		assertFalse(has(seenDuring(() -> host.tick(OtherMods.NOISE_EVERY)), "ambientsounds"));
	}

	@Test
	@Order(8)
	void woodButtonShowsTheBlueprintGhostAndDropHidesIt() {
		host.player.m_20260_(true);
		// Sets f_35977_ to 8, then runs one tick before the client's empty right-click opens the
		// house menu.
		host.player.m_150109_().f_35977_ = 8;
		host.tick(1);
		host.client.f_91074_.rightClickEmpty(InteractionHand.MAIN_HAND);
		host.client.standinPress("Дуб");
		assertTrue(StructurePlacementClient.show);
		assertEquals("house_oak", StructurePlacementClient.structure);
		// The lock hint must be drawn within 140 ticks (7 s) of the ghost being shown.
		assertTrue(has(seenDuring(() -> host.tick(140)), "gui.the_stalker.blueprint.lock"));
		host.client.f_91074_.rightClickEmpty(InteractionHand.MAIN_HAND); // the menu drops the shown ghost first
		host.client.standinPress("gui.the_stalker.house.drop");
		assertFalse(StructurePlacementClient.show);
		host.player.m_20260_(false);
	}

	/**
	 * Runs command and expects reply among the returned lines. It then scans every entity in
	 * m_129783_() and passes if any has the registry key mob. Because found uses |=, a later
	 * entity never clears an earlier match.
	 */
	static void forced(String command, String reply, String mob) {
		assertTrue(has(chat(command), reply));
		boolean found = false;
		for (Entity e : host.server.m_129783_().m_8583_())
			found |= mob.equals(String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_())));
		assertTrue(found, mob);
	}

	@Test
	@Order(9)
	void eyesStandAside() {
		forced("/silence eyes", "горят 3 секунды", "whispering_spirits:whispering_spirit");
	}

	@Test
	@Order(10)
	void apollyonMeets() {
		forced("/silence meet", "встреча пошла", "apollyon:the_fallen");
		host.player.m_21153_(20f);
		// 110 + 28 * 20 + 112 is 782 ticks, the limit within which the strike's chase must cost
		// the player health.
		assertTrue(until(() -> host.player.m_21223_() < 20f, 110 + 28 * 20 + 112), "the strike's chase reaches the player");
	}

	@Test
	@Order(11)
	void caveDwellerComes() {
		forced("/silence dweller", "смотрит 12 секунд", "cave_dweller:cave_dweller");
		host.player.m_21153_(20f);
		// It comes from 12 blocks east through a stone wall two blocks high, which it digs as tall as itself.
		ServerLevel level = host.server.m_129783_();
		// Moves the player to 100.5 64 100.5, well away from the room dug earlier.
		host.player.m_6021_(100.5, 64, 100.5);
		for (Entity e : level.m_8583_())
			if ("cave_dweller:cave_dweller".equals(String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_())))) e.m_6021_(112.5, 64, 100.5);
		// The wall at x 106, halfway between them, spans z 98..102 and y 64..65, making it five
		// blocks wide and two high.
		for (int z = 98; z <= 102; z++)
			for (int y = 64; y <= 65; y++)
				level.m_46597_(new BlockPos(106, y, z), Blocks.f_50069_.m_49966_());
		// Allows up to 1800 ticks (90 s) for m_21223_() to fall from 20 to exactly 2.
		assertTrue(until(() -> host.player.m_21223_() == 2f, 1800), "it reaches the player and catches them");
	}
}
