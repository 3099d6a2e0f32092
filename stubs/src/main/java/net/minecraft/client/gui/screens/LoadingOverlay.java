// Stand-in for LoadingOverlay: the loading splash; its background colour and logo live in static fields.
package net.minecraft.client.gui.screens;

import java.util.function.IntSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

public class LoadingOverlay extends Overlay {
    private static IntSupplier BRAND_BACKGROUND = () -> Minecraft.m_91087_() != null
            && Minecraft.m_91087_().f_91066_.m_231838_().m_231551_() ? 0xFF000000 : 0xFFEF323D;
    private static ResourceLocation MOJANG_STUDIOS_LOGO_LOCATION = ResourceLocation.fromNamespaceAndPath("minecraft", "textures/gui/title/mojangstudios.png");

    /** The background colour the splash would be filled with now. */
    public static int standinBackground() { return BRAND_BACKGROUND.getAsInt(); }

    /** The logo texture the splash would show. */
    public static ResourceLocation standinLogo() { return MOJANG_STUDIOS_LOGO_LOCATION; }
}
