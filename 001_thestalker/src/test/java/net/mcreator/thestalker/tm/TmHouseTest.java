package net.mcreator.thestalker.tm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** A house built by a blueprint scores 100 % and its corner is remembered; a half-built one does not pass (J79). */
class TmHouseTest extends TmDays {
	@Test
	void blueprintHouseScoresFullAndIsRemembered() {
		begin();
		house(3, 64, 3, "spruce");
		set(3, 68, 3, "minecraft:air");
		List<String> seen = chat("/silence house");
		assertTrue(has(seen, "совпадение с чертежом 84%"), seen.toString());
		set(3, 68, 3, "minecraft:spruce_planks");
		seen = chat("/silence house");
		assertTrue(has(seen, "совпадение с чертежом 100%, нужно 85%"), seen.toString());
		assertTrue(has(seen, "грядка: макет не выбран") || has(seen, "грядка"), seen.toString());
		assertEquals("house_spruce", kept().m_128461_("TmHouseName"));
		assertEquals(List.of(3, 64, 3), List.of(kept().m_128451_("TmHouseX"), kept().m_128451_("TmHouseY"), kept().m_128451_("TmHouseZ")));
	}
}
