package net.mcreator.thestalker.tm;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Дорога «на него давит»: по мере пути на север края экрана заливает
 * красной виньеткой, всё гуще к концу.
 */
@Mod.EventBusSubscriber(modid = "the_stalker", value = Dist.CLIENT)
public final class TmRoadOverlay {
    private TmRoadOverlay() {}

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        // пока идут слайды, виньетку не рисуем
        if (TmSlidesClient.isRunning()) return;

        Minecraft mc = Minecraft.m_91087_();
        // Needs both a world and a local player, so nothing is drawn on menus.
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;
        if (mc.f_91066_.f_92062_) return;

        float progress = TmTasks.northProgress();
        if (progress <= FROM) return;

        // t runs 0..1 from FROM to the end; alpha grows with its square, so at progress 0.65 t is
        // 0.5 and alpha is 0.86 × 0.25 ≈ 0.215.
        float t = (progress - FROM) / (1.0f - FROM);
        float alpha = MAX_ALPHA * t * t;
        // Below 0.02 nothing is drawn, which keeps the screen clear until progress is about 0.41.
        if (alpha <= 0.02f) return;

        GuiGraphics g = event.getGuiGraphics();
        TmVignette.draw(g, TmVignette.WIDE, g.m_280182_(), g.m_280206_(),
                TmVignette.R, TmVignette.G, TmVignette.B, alpha);
    }

    /** С какого прогресса пути по экрану начинается виньетка. */
    private static final float FROM = 0.30f;
    /** Наибольшая непрозрачность виньетки в конце пути. */
    private static final float MAX_ALPHA = 0.86f;
}
