/*
 * Draws a red pulsing vignette over the HUD on every frame while the client is in
 * TmOpening.DIMENSION, except while TmSlidesClient reports slides running. onRenderGui asks
 * closeness for a 0..1 value from the nearest Mob. That one value sets both the beat rate and the
 * base alpha, and a sine wave on wall-clock time modulates the alpha. The colour and final alpha
 * go to TmVignette.draw.
 */
package net.mcreator.thestalker.tm;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Красная пульсирующая виньетка в нашем измерении: чем ближе моб,
 * тем она ярче и тем чаще бьётся.
 */
@Mod.EventBusSubscriber(modid = "the_stalker", value = Dist.CLIENT)
public final class TmChaseOverlay {

    /** дальше этого мобы не учитываются */
    private static final double RANGE = 32.0;

    private static final float R = 0.69f;
    private static final float G = 0.03f;
    private static final float B = 0.03f;

    private static final float ALPHA_FAR = 0.10f;
    private static final float ALPHA_NEAR = 0.40f;
    /*
     * пульс: моб далеко — реже, ближе — чаще. BREATH — глубина пульсации альфы.
     */
    private static final float BREATH = 0.0700f;
    private static final double BEAT_FAR = 0.7000;
    private static final double BEAT_NEAR = 1.8000;

    private TmChaseOverlay() {
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        if (TmSlidesClient.isRunning()) return;

        Minecraft mc = Minecraft.m_91087_();
        // Nothing is drawn without a loaded level and player, or while the options flag f_92062_
        // is set.
        if (mc.f_91073_ == null || mc.f_91074_ == null || mc.f_91066_.f_92062_) return;
        if (mc.f_91073_.m_46472_() != TmOpening.DIMENSION) return;

        float closeness = closeness(mc);
        // Interpolates linearly, e.g. closeness 0.5 gives 0.7 + 1.1 * 0.5 = 1.25 beats per second.
        double beatsPerSecond = BEAT_FAR + (BEAT_NEAR - BEAT_FAR) * closeness;
        double phase = (System.currentTimeMillis() / 1000.0) * beatsPerSecond * Math.PI * 2.0;
        // The sine only dips the alpha, so pulse stays between 1 - 2 * BREATH = 0.86 and 1.0.
        float pulse = (float) (1.0 - BREATH + BREATH * Math.sin(phase));
        float strength = ALPHA_FAR + (ALPHA_NEAR - ALPHA_FAR) * closeness;
        // E.g. closeness 0.5 gives strength 0.25, so alpha swings between about 0.215 and 0.25.
        float alpha = strength * pulse;

        GuiGraphics graphics = event.getGuiGraphics();
        TmVignette.draw(graphics, TmVignette.NORMAL, graphics.m_280182_(), graphics.m_280206_(), R, G, B, alpha);
    }

    /**
     * близость ближайшего моба: 1 — вплотную, 0 — на RANGE и дальше.
     */
    private static float closeness(Minecraft mc) {
        // Starting at RANGE means no mob in reach yields closeness 0.
        double best = RANGE;
        // The box corners reach past RANGE, but the clamp below caps any farther distance at 0.
        AABB box = mc.f_91074_.m_20191_().m_82400_(RANGE);
        for (Entity entity : mc.f_91073_.m_45933_(mc.f_91074_, box)) {
            if (!(entity instanceof Mob)) continue;
            best = Math.min(best, entity.m_20270_(mc.f_91074_));
        }
        // E.g. a mob 8 blocks away gives 1 - 8/32 = 0.75.
        return (float) (1.0 - Math.min(1.0, best / RANGE));
    }
}
