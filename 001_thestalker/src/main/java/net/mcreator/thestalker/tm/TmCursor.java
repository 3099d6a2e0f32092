/*
 * Each client tick, at the end phase and once the two checks above the handle test pass, the mod's
 * cursor texture is turned into a GLFW cursor and applied with glfwSetCursor. read decodes the
 * texture resource into a NativeImage, create scales it up three times, converts it to RGBA bytes,
 * picks the hotspot and asks GLFW for a cursor, and build ties the two together and counts
 * attempts. The handle is static state shared by every tick: it is built once and reused after
 * that. Until it is non-zero, each tick tries again, stopping for good after ATTEMPTS tries.
 */
package net.mcreator.thestalker.tm;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Optional;

import net.mcreator.thestalker.TheStalkerMod;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWImage;
import org.lwjgl.system.MemoryUtil;

// Свой курсор на экранах меню: GLFW-курсор из текстуры мода.

@Mod.EventBusSubscriber(modid = "the_stalker", value = Dist.CLIENT)
public final class TmCursor {

	private TmCursor() {
	}

	private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("the_stalker", "textures/gui/cursor.png");

	// во сколько раз увеличиваем текстуру
	private static final int SCALE = 3;

	// сколько раз пробуем собрать курсор, прежде чем сдаться
	private static final int ATTEMPTS = 20;

	/**
	 * Zero means no cursor yet; the tick handler and build both test it against 0L.
	 */
	private static long handle = MemoryUtil.NULL;
	/**
	 * attempts counts calls to build; gaveUp is set once that count passes ATTEMPTS and stops all
	 * later builds.
	 */
	private static int attempts = 0;
	private static boolean gaveUp = false;
	private static boolean announced = false;

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;

		Minecraft mc = Minecraft.m_91087_();
		if (mc == null || mc.m_91268_() == null)
			return;
		// вне экрана курсор берёт САМ майнкрафт, так и должно быть
		if (mc.f_91080_ == null && mc.m_91265_() == null)
			return;

		if (handle == 0L) {
			if (gaveUp)
				return;
			build(mc);
			if (handle == 0L)
				return;
		}

		// каждый тик
		GLFW.glfwSetCursor(mc.m_91268_().m_85439_(), handle);
		if (!announced) {
			announced = true;
			TheStalkerMod.LOGGER.info("tm: курсор подменён");
		}
	}

	private static void build(Minecraft mc) {
		// The increment comes first, so the first call makes attempts 1; with ATTEMPTS at 20, the
		// 21st call gives up without reading the texture.
		if (++attempts > ATTEMPTS) {
			gaveUp = true;
			TheStalkerMod.LOGGER.warn("tm: курсор собрать не вышло, оставляем системный");
			return;
		}
		try {
			// The image is closed as soon as create returns, because create copies its pixels into
			// its own buffer.
			try (NativeImage image = read(mc)) {
				// With no image the handle stays 0, so the next tick retries and uses up another
				// attempt.
				if (image == null)
					return;
				handle = create(image);
				if (handle == 0L) {
					TheStalkerMod.LOGGER.warn("tm: glfwCreateCursor вернул ноль, попытка {}", attempts);
				}
			}
		} catch (Throwable error) {
			// Throwable also catches errors from native calls; the tick loop does not stop, and
			// the next tick makes another attempt.
			TheStalkerMod.LOGGER.warn("tm: курсор, попытка {}: {}", attempts, error.toString());
		}
		// если не вышло, следующая попытка на следующем тике
	}

	private static NativeImage read(Minecraft mc) throws Exception {
		Optional<Resource> resource = mc.m_91098_().m_213713_(TEXTURE);
		if (resource.isEmpty()) {
			TheStalkerMod.LOGGER.warn("tm: нет текстуры курсора {}", TEXTURE);
			return null;
		}
		try (InputStream stream = resource.get().m_215507_()) {
			return NativeImage.m_85058_(stream);
		}
	}

	private static long create(NativeImage image) {
		// Example: a 16×16 texture becomes a 48×48 cursor, and the buffer holds 48*48*4 = 9216
		// bytes.
		int w = image.m_84982_() * SCALE;
		int h = image.m_85084_() * SCALE;

		// GLFW ждёт RGBA по байтам
		ByteBuffer pixels = MemoryUtil.memAlloc(w * h * 4);
		int hotX = -1;
		int hotY = -1;

		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// NativeImage отдаёт ABGR, а не ARGB. Перепутаешь каналы, и цвета
				// курсора поедут
				int abgr = image.m_84985_(x / SCALE, y / SCALE);
				int a = (abgr >> 24) & 0xFF;
				int b = (abgr >> 16) & 0xFF;
				int g = (abgr >> 8) & 0xFF;
				int r = abgr & 0xFF;
				pixels.put((byte) r).put((byte) g).put((byte) b).put((byte) a);

				// остриё курсора: первый заметно непрозрачный пиксель
				if (a > 128 && hotY < 0) {
					hotX = x;
					hotY = y;
				}
			}
		}
		// flip moves the position back to 0 and sets the limit to the bytes written, so GLFW reads
		// the image from its start.
		pixels.flip();

		// If no pixel had alpha above 128, the buffer is freed and 0 is returned, so build logs
		// the failure and the next tick tries again.
		if (hotY < 0) {
			// пустой/прозрачный курсор
			MemoryUtil.memFree(pixels);
			TheStalkerMod.LOGGER.warn("tm: текстура курсора пустая");
			return 0L;
		}

		GLFWImage glfw = GLFWImage.malloc();
		glfw.set(w, h, pixels);
		long cursor = GLFW.glfwCreateCursor(glfw, hotX, hotY);
		glfw.free();
		MemoryUtil.memFree(pixels); // после создания GLFW уже всё скопировал
		return cursor;
	}
}
