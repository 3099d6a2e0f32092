/*
 * Hides the story's client-side overlays after the ending and brings them back on logout. apply
 * unregisters each listed class from the Forge event bus, clears thoughts, puts back the saved
 * brightness and switches the shader pack. restore re-registers the same classes. A shared static
 * flag makes each call run only once per apply/restore cycle.
 */
package net.mcreator.thestalker.tm;

import java.lang.reflect.Field;

import net.mcreator.thestalker.TheStalkerMod;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Клиентская половина мира после концовки: снимает оверлеи истории,
 * возвращает яркость и переключает шейдер.
 */
@Mod.EventBusSubscriber(modid = "the_stalker", value = Dist.CLIENT)
public final class TmPeaceClient {

	/** Шейдерпак, который включается после концовки. */
	private static final String SHADER = "photon_v1.3b";

	private TmPeaceClient() {}

	/** При выходе из мира оверлеи возвращаются на шину. */
	@SubscribeEvent
	public static void onLoggedOut(ClientPlayerNetworkEvent.LoggingOut event) {
		// Runs on every logout, but does nothing unless apply ran in this client process.
		restore();
	}

	/**
	 * Names are relative to the mod's root package, and each one is looked up with Class.forName.
	 */
	private static final String[] OVERLAYS = {
		"tm.TmTasks", "tm.TmBlueprint", "tm.TmChaseOverlay", "tm.TmRoadOverlay",
		"tm.TmNightmareOverlay", "tm.TmLossClient", "tm.TmCursor",
		"procedures.HourOverlayProcedure", "procedures.NightDayTransitionProcedure",
		"procedures.AmbientProcedure$ClientEvents", "procedures.VoiceChatDetectProcedure"
	};

	/**
	 * True between apply and restore, so a repeated apply or a lone restore does nothing.
	 */
	private static boolean done = false;

	/** Возвращает оверлеи на шину; яркость и шейдер не откатываются. */
	public static void restore() {
		if (!done) return;
		done = false;
		for (String name : OVERLAYS) {
			try {
				// Each name is handled on its own: a missing class or a bus error is logged, and
				// the loop moves on to the next name.
				MinecraftForge.EVENT_BUS.register(Class.forName("net.mcreator.thestalker." + name));
			} catch (Throwable t) {
				TheStalkerMod.LOGGER.warn("tm: не вернулся оверлей {}", name, t);
			}
		}
	}

	public static void apply() {
		if (done) return;
		done = true; // повторный вызов ничего не делает
		for (String name : OVERLAYS) {
			try {
				MinecraftForge.EVENT_BUS.unregister(Class.forName("net.mcreator.thestalker." + name));
			} catch (Throwable t) {
				TheStalkerMod.LOGGER.warn("tm: не снялся оверлей {}", name, t);
			}
		}
		// Runs after the overlays leave the bus, so stale thoughts are not redrawn.
		TmThought.clear();
		gamma();
		shaders();
	}

	/** Возвращает яркость, сохранённую AmbientProcedure, и стирает сохранённое значение. */
	private static void gamma() {
		try {
			Class<?> ambient = Class.forName("net.mcreator.thestalker.procedures.AmbientProcedure");
			// Read through reflection; a null or non-Double value skips the restore, so brightness
			// is only set when a value was saved.
			Field field = ambient.getDeclaredField("brilloOriginalDelJugador");
			field.setAccessible(true);
			Object value = field.get(null);
			if (value instanceof Double gamma) {
				Minecraft.m_91087_().f_91066_.m_231927_().m_231514_(gamma);
				// Nulled so a later call finds nothing and leaves brightness untouched.
				field.set(null, null);
				TheStalkerMod.LOGGER.info("tm: яркость возвращена: {}", gamma);
			}
		} catch (Throwable t) {
			TheStalkerMod.LOGGER.warn("tm: яркость вернуть не вышло", t);
		}
	}

	/** Включает шейдерпак через Iris; Iris вызывается через отражение, его может не быть. */
	public static void shaders() {
		try {
			Class<?> iris = Class.forName("net.irisshaders.iris.Iris");
			// A failure at any step skips the steps after it, but earlier changes, such as the
			// pack name, stay in place.
			Object config = iris.getMethod("getIrisConfig").invoke(null);
			config.getClass().getMethod("setShaderPackName", String.class).invoke(config, SHADER);
			config.getClass().getMethod("setShadersEnabled", boolean.class).invoke(config, true);
			config.getClass().getMethod("save").invoke(config);
			iris.getMethod("reload").invoke(null);
			TheStalkerMod.LOGGER.info("tm: шейдер переключён на {}", SHADER);
		} catch (Throwable t) {
			TheStalkerMod.LOGGER.warn("tm: шейдер не переключился, остаётся прежний", t);
		}
	}
}
