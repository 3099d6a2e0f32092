/*
 * Checks the blueprint score of a spruce house built at 3, 64, 3. The bundled spruce blueprint is
 * copied into quests_structures/ as house_oak. The house command is then read twice: with one
 * block cleared, and again after the block is put back. Finally the name and corner kept on the
 * player are checked.
 */
package net.mcreator.thestalker.tm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/** A house built by a blueprint scores 100 % and its corner is remembered; a blueprint in quests_structures/ wins. */
class TmHouseTest extends TmDays {
	@Test
	void blueprintHouseScoresFullAndIsRemembered() throws Exception {
		// The copy holds spruce but is named house_oak, so a kept name of house_oak proves the
		// blueprint came from this folder.
		Path own = gameDir.resolve("quests_structures/house_oak.nbt");
		Files.createDirectories(own.getParent());
		try (InputStream spruce = getClass().getResourceAsStream("/data/the_stalker/structures/house_spruce.nbt")) {
			Files.copy(spruce, own);
		}
		begin();
		house(3, 64, 3, "spruce");
		set(3, 68, 3, "minecraft:air");
		List<String> seen = chat("/silence house");
		assertTrue(has(seen, "совпадение с чертежом 84%"), seen.toString());
		set(3, 68, 3, "minecraft:spruce_planks");
		seen = chat("/silence house");
		assertTrue(has(seen, "совпадение с чертежом 100%, нужно 85%"), seen.toString());
		assertEquals("house_oak", kept().m_128461_("TmHouseName"));
		assertEquals(List.of(3, 64, 3), List.of(kept().m_128451_("TmHouseX"), kept().m_128451_("TmHouseY"), kept().m_128451_("TmHouseZ")));
	}
}
