/*
 * Registers the mod's sound events in one deferred register under the the_stalker namespace, each
 * named by the same path its ResourceLocation points to, so a sound's registry name and its
 * location always match. Most sounds get a public field for direct use. The static block then adds
 * six more plus one per voiced dialogue line from TmVoice; these have no field and can only be
 * reached by name. Field initialisers and the static block run in textual order during class
 * initialisation, so every entry is queued before any outside code can obtain REGISTRY.
 */
package net.mcreator.thestalker.init;

import net.mcreator.thestalker.tm.TmVoice;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TheStalkerModSounds {
	/**
	 * Declared first so it is non-null when the field initialisers and the static block below call
	 * register on it.
	 */
	public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "the_stalker");
	/**
	 * Each supplier builds a ResourceLocation and passes it to SoundEvent.m_262824_. The path
	 * string repeats the registry name by hand, so renaming a sound means changing both strings,
	 * or the name and the location drift apart.
	 */
	public static final RegistryObject<SoundEvent> DISSAPEAR = REGISTRY.register("dissapear", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("the_stalker", "dissapear")));
	public static final RegistryObject<SoundEvent> WHISPERS = REGISTRY.register("whispers", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("the_stalker", "whispers")));
	public static final RegistryObject<SoundEvent> DISSAPEAR2 = REGISTRY.register("dissapear2", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("the_stalker", "dissapear2")));
	public static final RegistryObject<SoundEvent> SPAWN = REGISTRY.register("spawn", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("the_stalker", "spawn")));
	public static final RegistryObject<SoundEvent> VHSTAPE1 = REGISTRY.register("vhstape1", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("the_stalker", "vhstape1")));
	public static final RegistryObject<SoundEvent> CLICK = REGISTRY.register("click", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("the_stalker", "click")));
	public static final RegistryObject<SoundEvent> MENU = REGISTRY.register("menu", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("the_stalker", "menu")));
	public static final RegistryObject<SoundEvent> DOORKNOCK = REGISTRY.register("doorknock", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("the_stalker", "doorknock")));
	public static final RegistryObject<SoundEvent> CANYOUOPEN = REGISTRY.register("canyouopen", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("the_stalker", "canyouopen")));
	public static final RegistryObject<SoundEvent> OPENNOW = REGISTRY.register("opennow", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("the_stalker", "opennow")));
	public static final RegistryObject<SoundEvent> ISCOMING = REGISTRY.register("iscoming", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("the_stalker", "iscoming")));
	public static final RegistryObject<SoundEvent> BREATH = REGISTRY.register("breath", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("the_stalker", "breath")));
	public static final RegistryObject<SoundEvent> DOORKNOCKRANDOM = REGISTRY.register("doorknockrandom", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("the_stalker", "doorknockrandom")));
	public static final RegistryObject<SoundEvent> FOOTSTEP = REGISTRY.register("footstep", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("the_stalker", "footstep")));
	public static final RegistryObject<SoundEvent> HEARTBEAT = REGISTRY.register("heartbeat", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("the_stalker", "heartbeat")));
	public static final RegistryObject<SoundEvent> STICK = REGISTRY.register("stick", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("the_stalker", "stick")));
	public static final RegistryObject<SoundEvent> STATIC = REGISTRY.register("static", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("the_stalker", "static")));
	public static final RegistryObject<SoundEvent> RADIO1 = REGISTRY.register("radio1", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("the_stalker", "radio1")));
	public static final RegistryObject<SoundEvent> RADIO2 = REGISTRY.register("radio2", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("the_stalker", "radio2")));
	public static final RegistryObject<SoundEvent> RADIO3 = REGISTRY.register("radio3", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("the_stalker", "radio3")));
	public static final RegistryObject<SoundEvent> JUMPSCARE = REGISTRY.register("jumpscare", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("the_stalker", "jumpscare")));
	public static final RegistryObject<SoundEvent> BONE = REGISTRY.register("bone", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("the_stalker", "bone")));
	public static final RegistryObject<SoundEvent> WINDOWKNOCK = REGISTRY.register("windowknock", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("the_stalker", "windowknock")));
	public static final RegistryObject<SoundEvent> SPOTTED = REGISTRY.register("spotted", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("the_stalker", "spotted")));
	public static final RegistryObject<SoundEvent> NOTIFICACION = REGISTRY.register("notificacion", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("the_stalker", "notificacion")));
	public static final RegistryObject<SoundEvent> START = REGISTRY.register("start", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("the_stalker", "start")));
	public static final RegistryObject<SoundEvent> BUY = REGISTRY.register("buy", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("the_stalker", "buy")));
	public static final RegistryObject<SoundEvent> ERROR = REGISTRY.register("error", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("the_stalker", "error")));
	public static final RegistryObject<SoundEvent> NIGHTSTARTOREND = REGISTRY.register("nightstartorend", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("the_stalker", "nightstartorend")));
	public static final RegistryObject<SoundEvent> TORMENTORWINDOW = REGISTRY.register("tormentorwindow", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("the_stalker", "tormentorwindow")));
	public static final RegistryObject<SoundEvent> TIMER = REGISTRY.register("timer", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("the_stalker", "timer")));
	public static final RegistryObject<SoundEvent> CRUNCH = REGISTRY.register("crunch", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("the_stalker", "crunch")));
	public static final RegistryObject<SoundEvent> CHASE = REGISTRY.register("chase", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("the_stalker", "chase")));
	public static final RegistryObject<SoundEvent> RISINGSCREAM = REGISTRY.register("risingscream", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("the_stalker", "risingscream")));
	// Start of user code block custom sounds
	// Extra sounds registered by name.
	static {
		// These six names get no field, so other code reaches them only through the registry by
		// name. Because register throws on a name that is already taken, reusing a name from the
		// fields above would fail class initialisation. The enhanced-for variable is a fresh
		// effectively final variable on each pass, so each lambda keeps its own string; for
		// example, the supplier queued on the second pass builds the_stalker:boot_fan, not the
		// last name in the array.
		for (String name : new String[] {"boot_intro", "boot_fan", "boot_printer", "musor", "credits", "stalker_hurt"})
			REGISTRY.register(name, () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("the_stalker", name)));
		// One sound event for every voiced line.
		for (String line : TmVoice.LINES)
			if (TmVoice.voiced(line)) {
				// Only lines for which TmVoice.voiced returns true get an event, and the registry
				// name comes from TmVoice.soundName rather than the line itself. If two voiced
				// lines map to the same name, or one maps to a name already used above, the
				// duplicate register call throws.
				String name = TmVoice.soundName(line);
				// name is declared inside the loop body, so it is effectively final and each
				// supplier captures that iteration's value. The supplier itself runs only later,
				// when Forge fills the sound registry, long after the loop over TmVoice.LINES has
				// finished.
				REGISTRY.register(name, () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("the_stalker", name)));
			}
	}
	// End of user code block custom sounds
}
