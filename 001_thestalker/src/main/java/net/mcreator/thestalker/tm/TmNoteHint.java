/*
 * Shows a "take note" prompt on the client when the crosshair is on a note display, and sends a
 * take request after the use key has been held long enough. The client tick updates three shared
 * counters: `shown` (prompt fade), `hold` (press progress) and `cooldown` (pause after a send).
 * The render and right-click handlers read these counters.
 */
package net.mcreator.thestalker.tm;

import net.mcreator.thestalker.TheStalkerMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Display;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "the_stalker", value = Dist.CLIENT)
public final class TmNoteHint {

    /**
     * 30 ticks of holding sends the request. Letting go drains progress 3 ticks per tick.
     */
    private static final int HOLD = 30;
    private static final int DROP = 3;

    private static final double REACH = 3.5;

    /**
     * Largest sideways distance, in blocks, between the look ray and the note's position.
     */
    private static final double AIM = 0.32;

    private static final int FADE = 5;
    private static final int BELOW_CROSSHAIR = 16;

    private TmNoteHint() {}

    private static int shown = 0;
    private static int hold = 0;
    private static int cooldown = 0;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();

        if (cooldown > 0) cooldown--;

        // No targeting while any screen is open or during the cooldown, so the fade runs down.
        Display.ItemDisplay target = mc.f_91080_ == null && cooldown <= 0 ? aimed(mc) : null;
        // `shown` rises or falls by one per tick within 0..5, which gives a five-tick fade in and
        // out.
        shown = target != null ? Math.min(FADE, shown + 1) : Math.max(0, shown - 1);

        if (target != null && mc.f_91066_.f_92095_.m_90857_()) {
            hold++;
            if (hold >= HOLD) {
                TheStalkerMod.PACKET_HANDLER.sendToServer(new TmNoteTake(target.m_19879_()));
                hold = 0;
                // 20 ticks of cooldown stops a second request while the server removes the note.
                cooldown = 20;
            }
        } else {
            hold = Math.max(0, hold - DROP);
        }
    }

    /**
     * While the prompt is visible and a note is still aimed at, the client's block right-click is
     * cancelled, so holding use does not work the door behind the note.
     */
    @SubscribeEvent
    public static void onRightClick(PlayerInteractEvent.RightClickBlock event) {
        if (!event.getLevel().m_5776_()) return;
        if (shown <= 0) return;

        Minecraft mc = Minecraft.m_91087_();
        if (aimed(mc) == null) return;

        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
    }

    /**
     * Picks the display nearest along the look ray. `along` is the projection onto the look vector
     * and must be between 0.1 and the current best, and no more than 0.25 beyond the block the
     * crosshair hits. The sideways miss must be at most 0.32. Example: a note 2 blocks ahead and
     * 0.3 off the ray passes. Only displays holding an item with day above zero count.
     */
    private static Display.ItemDisplay aimed(Minecraft mc) {
        if (mc.f_91074_ == null || mc.f_91073_ == null) return null;
        Vec3 from = mc.f_91074_.m_146892_();
        Vec3 look = mc.f_91074_.m_20154_();

        double wall = wallAt(mc, from);
        Display.ItemDisplay best = null;
        double bestAlong = REACH;

        AABB box = mc.f_91074_.m_20191_().m_82400_(REACH);
        for (Display.ItemDisplay entity : mc.f_91073_.m_45976_(Display.ItemDisplay.class, box)) {
            if (TmNote.dayOf(entity.m_141942_(0).m_142196_()) <= 0) continue;

            Vec3 toNote = entity.m_20182_().m_82546_(from);
            double along = toNote.m_82526_(look);
            if (along < 0.1 || along > bestAlong || along > wall + 0.25) continue;

            if (toNote.m_82546_(look.m_82490_(along)).m_82553_() > AIM) continue;
            best = entity;
            bestAlong = along;
        }
        return best;
    }

    /**
     * Distance to the block under the crosshair, or no limit when the crosshair hits no block.
     */
    private static double wallAt(Minecraft mc, Vec3 from) {
        if (mc.f_91077_ instanceof BlockHitResult hit
                && hit.m_6662_() != HitResult.Type.MISS) {
            return hit.m_82450_().m_82554_(from);
        }
        return Double.MAX_VALUE;
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        if (TmSlidesClient.isRunning()) return;
        Minecraft mc = Minecraft.m_91087_();
        if (shown <= 0) return;
        if (mc.f_91074_ == null || mc.f_91066_.f_92062_) return;

        // Alpha follows the fade: up to 120 for the backdrop and up to 255 for the text.
        float alpha = shown / (float) FADE;
        GuiGraphics g = event.getGuiGraphics();
        Component text = Component.m_237115_("gui.the_stalker.note.take");
        int w = mc.f_91062_.m_92852_(text);
        int x = (g.m_280182_() - w) / 2;
        int y = g.m_280206_() / 2 + BELOW_CROSSHAIR;

        g.m_280509_(x - 4, y - 3, x + w + 4, y + mc.f_91062_.f_92714_ + 5, (int) (alpha * 120) << 24);
        g.m_280614_(mc.f_91062_, text, x, y, (int) (alpha * 255) << 24 | 0xFFFFFF, true);

        if (hold <= 0) return;
        int line = y + mc.f_91062_.f_92714_ + 1;
        // Bar length is proportional to progress, at least one pixel. Example: text 100 wide with
        // hold 15 gives 50.
        int done = Math.max(1, w * Math.min(hold, HOLD) / HOLD);
        g.m_280509_(x, line, x + w, line + 2, (int) (alpha * 90) << 24 | 0xFFFFFF);
        g.m_280509_(x, line, x + done, line + 2, (int) (alpha * 255) << 24 | 0xFFFFFF);
    }
}
