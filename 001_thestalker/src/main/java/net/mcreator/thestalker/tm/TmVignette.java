/*
 * Draws a vignette texture stretched over the whole screen and tinted with a given colour and
 * alpha; callers pick one of the three textures and can use the shared dark red.
 */
package net.mcreator.thestalker.tm;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/**
 * Общая прорисовка виньетки: текстура растягивается на весь экран и
 * окрашивается заданным цветом.
 */
public final class TmVignette {
	private TmVignette() {}

	/** Широкая. */
	public static final ResourceLocation WIDE =
			ResourceLocation.fromNamespaceAndPath("the_stalker",
					"textures/gui/vignette_wide.png");
	/** Обычная. */
	public static final ResourceLocation NORMAL =
			ResourceLocation.fromNamespaceAndPath("the_stalker",
					"textures/gui/vignette.png");
	/** Зажатая. */
	public static final ResourceLocation TIGHT =
			ResourceLocation.fromNamespaceAndPath("the_stalker",
					"textures/gui/vignette_tight.png");

	/**
	 * The whole 512-pixel-square texture is stretched to w by h.
	 */
	private static final int SIZE = 512;

	/** Тёмно-красный цвет виньетки. */
	public static final float R = 0.69f, G = 0.03f, B = 0.03f;

	public static void draw(GuiGraphics gui, ResourceLocation tex, int w, int h,
			float r, float g, float b, float alpha) {
		// Near-zero alpha skips drawing; alpha above 1 is clamped.
		if (alpha <= 0.01f) return;
		RenderSystem.enableBlend();
		gui.m_280246_(r, g, b, Math.min(1.0f, alpha));
		gui.m_280411_(tex, 0, 0, w, h, 0f, 0f, SIZE, SIZE, SIZE, SIZE);
		// Resets the tint to opaque white so later GUI drawing is not coloured.
		gui.m_280246_(1f, 1f, 1f, 1f);
		RenderSystem.disableBlend();
	}
}
