/*
 * Holds one constant string that labels this build; the class cannot be instantiated.
 */
package net.mcreator.thestalker.tm;

/** Метка сборки. */
public final class TmBuild {

	public static final String STAMP = "2026-08-30 без плоского скримера";

	private TmBuild() {}
}
