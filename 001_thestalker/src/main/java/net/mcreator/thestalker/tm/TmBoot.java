package net.mcreator.thestalker.tm;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.IntSupplier;

import net.mcreator.thestalker.TheStalkerMod;
import net.minecraft.client.gui.screens.LoadingOverlay;
import net.minecraft.resources.ResourceLocation;

import sun.misc.Unsafe;

/** Перекрашивает фон загрузочной заставки и подменяет её логотип. */
public final class TmBoot {

	/**
	 * ARGB value; the leading FF keeps the background opaque.
	 */
	private static final int BACKGROUND = 0xFF15161A;

	private TmBoot() {}

	/**
	 * Через {@link Unsafe} меняет статические поля {@link LoadingOverlay}: цвет
	 * фона и текстуру логотипа. Любая ошибка только пишется в лог.
	 */
	public static void paint() {
		try {
			// Инициализируем LoadingOverlay, чтобы его статические поля уже были заполнены
			Class.forName(LoadingOverlay.class.getName(), true, TmBoot.class.getClassLoader());
			Field tint = null;
			for (Field field : LoadingOverlay.class.getDeclaredFields()) {
				// Takes the first matching field in getDeclaredFields order, which Java does not
				// fix.
				if (Modifier.isStatic(field.getModifiers()) && field.getType() == IntSupplier.class) {
					tint = field;
					break;
				}
			}
			if (tint == null) {
				TheStalkerMod.LOGGER.debug("tm: поле фона заставки не нашлось, оставляем ванильный");
				return;
			}
			tint.setAccessible(true);
			Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
			theUnsafe.setAccessible(true);
			Unsafe unsafe = (Unsafe) theUnsafe.get(null);
			Object base = unsafe.staticFieldBase(tint);
			long offset = unsafe.staticFieldOffset(tint);
			// The replacement ignores its caller and always returns the same colour.
			unsafe.putObject(base, offset, (IntSupplier) () -> BACKGROUND);
			// Тот же приём для логотипа: первое статическое поле с ResourceLocation
			for (Field field : LoadingOverlay.class.getDeclaredFields()) {
				// Only the first static ResourceLocation is replaced; if none exists, the loop
				// just ends and the success message is still logged.
				if (Modifier.isStatic(field.getModifiers()) && field.getType() == ResourceLocation.class) {
					field.setAccessible(true);
					unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), ResourceLocation.fromNamespaceAndPath("the_stalker", "textures/gui/title/studio.png"));
					break;
				}
			}
			TheStalkerMod.LOGGER.info("tm: заставка перекрашена и подписана");
		} catch (Throwable any) {
			// If the logo step throws after the colour was written, the new colour stays.
			TheStalkerMod.LOGGER.debug("tm: фон заставки перекрасить не вышло, это не беда");
		}
	}
}
