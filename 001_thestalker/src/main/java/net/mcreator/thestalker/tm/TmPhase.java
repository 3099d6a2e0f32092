/*
 * Stalking phases in ordinal order, rebuilt from a stored integer.
 */
package net.mcreator.thestalker.tm;

/** Фаза преследования. */
public enum TmPhase {
	FREE,
	OBSERVE,
	STALK,
	HUNT;

	public static TmPhase byOrdinal(int ordinal) {
		TmPhase[] phases = values();
		// Example: -1 or 4 gives OBSERVE.
		return (ordinal >= 0 && ordinal < phases.length) ? phases[ordinal] : OBSERVE;
	}
}
