/*
 * Darkens nights on the client. On every client tick, while the world's day time falls between
 * 13000 and 23000, it saves the value read through mc.f_91066_.m_231927_() once and then holds
 * that value at zero. Once the time leaves that window, or no world or player is loaded, it writes
 * the saved value back. The two viewport handlers use the same window to pull the fog into a 6 to
 * 45 block sphere and colour it black. The saved value lives in one static field, and each save
 * pairs with a restore only because that field is reset to null after every restore.
 */
package net.mcreator.thestalker.procedures;

import com.mojang.blaze3d.shaders.FogShape;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class AmbientProcedure {

    /**
     * Holds the value from before night began; null means nothing is saved, so no restore is
     * pending and the first night tick may capture the value. Later night ticks then skip the
     * capture, so the zero written at night never replaces it.
     */
    private static Double brilloOriginalDelJugador = null;

    /**
     * Empty body; the work happens in the subscribed handlers below.
     */
    public static void execute() {
    }

    @Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class ClientEvents {

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // Handling only the END phase runs the logic once per tick rather than twice.
            if (event.phase == TickEvent.Phase.END) {
                Minecraft mc = Minecraft.m_91087_();
                if (mc.f_91073_ != null && mc.f_91074_ != null) {
                    // Wraps the day time into 0 to 23999; the step below handles negatives, e.g.
                    // -1000 % 24000 is -1000, plus 24000 gives 23000, which still counts as night.
                    long time = mc.f_91073_.m_46468_() % 24000L;
                    if (time < 0) {
                        time += 24000L;
                    }
                    // De noche se baja el brillo a cero y se guarda el original para restaurarlo de día
                    if (time >= 13000 && time <= 23000) {
                        if (brilloOriginalDelJugador == null) {
                            brilloOriginalDelJugador = mc.f_91066_.m_231927_().m_231551_();
                        }
                        // Writing only when the value differs avoids setting it again on every
                        // tick once it is already zero.
                        if (mc.f_91066_.m_231927_().m_231551_() != 0.0) {
                            mc.f_91066_.m_231927_().m_231514_(0.0);
                        }
                    } else {
                        // Restores only if a value was saved, then clears the field so the next
                        // night captures a fresh one.
                        if (brilloOriginalDelJugador != null) {
                            mc.f_91066_.m_231927_().m_231514_(brilloOriginalDelJugador);
                            brilloOriginalDelJugador = null;
                        }
                    }
                } else if (brilloOriginalDelJugador != null) {
                    // Out of the world (left at night): the brightness is put back as well.
                    mc.f_91066_.m_231927_().m_231514_(brilloOriginalDelJugador);
                    brilloOriginalDelJugador = null;
                }
            }
        }

        @SubscribeEvent
        public static void onRenderFog(ViewportEvent.RenderFog event) {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91073_ != null && mc.f_91074_ != null) {
                long time = mc.f_91073_.m_46468_() % 24000L;
                if (time < 0) {
                    time += 24000L;
                }
                // Fog starts 6 blocks out and ends at 45; canceling the event is what makes these
                // values replace the renderer's defaults.
                if (time >= 13000 && time <= 23000) {
                    event.setNearPlaneDistance(6.0F);
                    event.setFarPlaneDistance(45.0F);
                    event.setFogShape(FogShape.SPHERE);
                    event.setCanceled(true);
                }
            }
        }

        @SubscribeEvent
        public static void onFogColor(ViewportEvent.ComputeFogColor event) {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91073_ != null) {
                long time = mc.f_91073_.m_46468_() % 24000L;
                if (time < 0) {
                    time += 24000L;
                }
                // Uses the same night window as the other handlers, but requires only a loaded
                // level, not a player.
                if (time >= 13000 && time <= 23000) {
                    event.setRed(0.0F);
                    event.setGreen(0.0F);
                    event.setBlue(0.0F);
                }
            }
        }
    }
}
