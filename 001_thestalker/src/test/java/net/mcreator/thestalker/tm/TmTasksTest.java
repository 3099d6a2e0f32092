/*
 * Runs in name order on one day-1 game. Its two BeforeAll methods set that game up: one starts the
 * host with a generated WAV as microphone input, the other begins the day. a_ reads the note and
 * checks the task list, b_ opens the blueprint chooser by sneaking, and c_ takes the door note by
 * holding use. d_ waits for the WAV's voice level, checks the red meter and the server report,
 * then reads the note again and expects the mic setup screen.
 */
package net.mcreator.thestalker.tm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Display;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.Vec3;
import standin.Host;

/**
 * Notes and tasks: reading a note, the task list, thoughts, the blueprint chooser, a note taken from a
 * door; then the microphone, whose setup screen waits for the note.
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
class TmTasksTest extends TmDays {
	@BeforeAll
	static void startGame() throws Exception { // the microphone plays a loud tone (a WAV file) from the start
		// Sixty seconds of 16 kHz mono 16-bit audio: 16000 samples a second, 2 bytes each, so
		// 1,920,000 bytes.
		byte[] pcm = new byte[16000 * 2 * 60];
		for (int i = 0; i < pcm.length / 2; i++) {
			// A sine of amplitude 20000 out of 32767 advancing one radian every 3 samples, about
			// 849 Hz at 16 kHz. It is loud enough to read as full volume.
			short v = (short) (20000 * Math.sin(i / 3.0));
			// Low byte first, then high byte, matching the little-endian format given to the
			// writer below.
			pcm[2 * i] = (byte) v;
			pcm[2 * i + 1] = (byte) (v >> 8);
		}
		File wav = gameDir.resolve("mic.wav").toFile();
		// Signed, little-endian, one channel; the frame length is bytes over 2, one frame per
		// sample.
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm), new AudioFormat(16000, 16, 1, true, false), pcm.length / 2),
				AudioFileFormat.Type.WAVE, wav);
		// The path is set before Host.start so the host picks it up as the microphone source.
		System.setProperty("standin.mic", wav.getPath());
		host = Host.start(gameDir);
	}

	@BeforeAll
	static void day1() {
		begin();
	}

	/**
	 * Returns the first of slots 0 to 35 holding Items.f_42615_, or -1 when none does.
	 */
	static int noteSlot() {
		for (int i = 0; i < 36; i++)
			if (host.player.m_150109_().m_8020_(i).m_41720_() == Items.f_42615_)
				return i;
		return -1;
	}

	static List<Display.ItemDisplay> papers() {
		// Every item display within 6 blocks of the player; the door note is looked for among
		// them.
		return level().m_6443_(Display.ItemDisplay.class, host.player.m_20191_().m_82400_(6), e -> true);
	}

	/** Takes the note from the backpack into the hand, reads it, closes it and puts it away. */
	static List<String> readNote() {
		int slot = noteSlot();
		// The note is moved, not duplicated: the hand gets the stack and its slot is emptied, so
		// it is in the hand alone while read.
		host.player.m_21008_(InteractionHand.MAIN_HAND, host.player.m_150109_().m_8020_(slot));
		host.player.m_150109_().m_6836_(slot, ItemStack.f_41583_);
		// Only the use and one tick are recorded, so the returned lines hold the note screen and
		// its text.
		List<String> read = seenDuring(() -> {
			host.player.useItem(InteractionHand.MAIN_HAND);
			host.tick(1);
		});
		// The key press closes the note screen before the hand is emptied.
		host.client.standinKey(65);
		host.player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
		return read;
	}

	@Test
	void a_readingTheNoteShowsItAndTheTaskList() {
		// The log task is not drawn before the note is read, so its later appearance comes from
		// the reading.
		assertFalse(has(host.client.lastFrame, "Сруби дерево"));
		List<String> read = readNote();
		assertTrue(has(read, "screen: TmNoteScreen") && has(read, "Ты не первый оказался тут."));
		host.tick(1);
		assertTrue(host.client.lastFrame.containsAll(List.of("§7Сруби дерево: 44 бревна", "gui.the_stalker.blueprint.call"))); // + a thought
	}

	@Test
	void b_sneakingWithAnEmptyHandOpensTheBlueprintChooser() {
		// Sneaking is set and a tick passes so the client sees it before the empty-hand use.
		host.player.m_20260_(true);
		host.tick(1);
		host.client.f_91074_.rightClickEmpty(InteractionHand.MAIN_HAND);
		host.player.m_20260_(false);
		assertEquals("TmHouseScreen", host.client.f_91080_.getClass().getSimpleName());
		// Exactly one widget may carry the drop label; pressing it must close the screen.
		assertEquals(1, host.client.f_91080_.m_6702_().stream()
				.filter(w -> w instanceof AbstractWidget b && b.m_6035_().getString().equals("gui.the_stalker.house.drop")).count()); // one drop button
		assertTrue(host.client.standinPress("gui.the_stalker.house.drop"));
		assertEquals(null, host.client.f_91080_);
	}

	@Test
	void c_holdingUseOnTheDoorNoteTakesIt() {
		// The lower half of a door two blocks south of the player is set here; the next line adds
		// the upper half with flag 3, so the door is whole before day 3 hangs its note.
		BlockPos door = host.player.m_20183_().m_7918_(0, 0, 2);
		set(door.m_123341_(), door.m_123342_(), door.m_123343_(), "minecraft:oak_door");
		level().m_7731_(door.m_7494_(), block("minecraft:oak_door").m_61124_(BlockStateProperties.f_61401_, DoubleBlockHalf.UPPER), 3);
		chat("/silence day 3");
		// Turns the view onto the first paper: yaw comes from atan2 of -x and z, pitch from the
		// height over the flat distance. For a paper straight south (x 0, z positive), yaw is 0.
		Vec3 to = papers().get(0).m_20182_().m_82546_(host.player.m_146892_());
		host.player.m_146922_((float) Math.toDegrees(Math.atan2(-to.f_82479_, to.f_82481_)));
		host.player.m_146926_((float) -Math.toDegrees(Math.atan2(to.f_82480_, Math.hypot(to.f_82479_, to.f_82481_))));
		host.tick(2);
		assertTrue(host.client.lastFrame.contains("gui.the_stalker.note.take"));
		// The use key is held for 31 ticks; afterwards the paper must be gone and the slot must
		// hold a day-3 note.
		host.client.f_91066_.f_92095_.setDown(true);
		host.tick(31);
		host.client.f_91066_.f_92095_.setDown(false);
		assertTrue(papers().isEmpty());
		assertEquals(3, TmNote.dayOf(host.player.m_150109_().m_8020_(noteSlot())));
	}

	@Test
	void d_theMicrophoneIsHeardMeteredSentAndSetUpOnce() throws Exception {
		// Waits up to 200 ticks, sleeping 20 ms after each, for the client's level from the WAV to
		// reach 50; the sleeps give the capture real time to fill.
		for (int i = 0; i < 200 && host.client.f_91074_.getPersistentData().m_128451_("stalkerVoiceLevel") < 50; i++) {
			host.tick(1);
			Thread.sleep(20);
		}
		assertTrue(host.client.lastPainted.contains("fill #FFFF3333"));  // the meter in red
		// The tone reads as full volume, 100 out of 100, on the server.
		assertTrue(has(chat("/silence mic"), "громкость 100 из 100"));
		readNote();
		host.tick(600); // calm, with today's note read
		// The setup screen must open after the calm ticks, and a file in config must record that
		// it was shown.
		assertEquals("MicConfigScreen", host.client.f_91080_.getClass().getSimpleName());
		assertTrue(Files.exists(gameDir.resolve("config/the_stalker_mic_seen.txt")));
	}
}
