package net.mcreator.thestalker.tm;

import net.minecraft.locale.Language;

/**
 * Тексты мода из файлов локализации.
 */
public final class TmLang {
	private TmLang() {}

	public static String get(String key) {
		// Uses whichever Language instance is current on the side where this runs.
		return Language.m_128107_().m_6834_(key);
	}
}
