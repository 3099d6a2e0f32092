package net.mcreator.thestalker.tm;

import net.mcreator.thestalker.TheStalkerMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.WinScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * TM: после титров концовки показывается ролик «мусор». Клиентский тик ловит
 * момент, когда экран титров закрылся и мир снова на месте, и открывает ролик.
 *
 * <p>Кадры лежат {@value #COLS}×{@value #ROWS}, каждый 426×240, всего {@value #FRAMES} штук.
 * Нужный кадр вырезается из листа по UV. Звук — свой ({@code the_stalker:musor}).
 */
@Mod.EventBusSubscriber(modid = "the_stalker", value = Dist.CLIENT)
public final class TmMusor {

    private TmMusor() {}

    private static final ResourceLocation SHEET = ResourceLocation.fromNamespaceAndPath("the_stalker", "textures/gui/musor_sheet.png");
    private static final int FRAME_W = 426;
    private static final int FRAME_H = 240;
    /**
     * 9×8 = 72 slots for 71 frames, so the last slot is never used. The sheet is 3834×1920.
     */
    private static final int COLS = 9;
    private static final int ROWS = 8;
    private static final int FRAMES = 71;
    private static final int SHEET_W = COLS * FRAME_W;
    private static final int SHEET_H = ROWS * FRAME_H;
    /** Около 12 кадров в секунду. */
    private static final long PER_FRAME = 83L;

    /** Увидел ли уже экран титров — чтобы ловить именно переход, а не висеть на нём. */
    private static boolean sawCredits = false;
    /** Ролик уже показан — второй раз не играем. */
    private static boolean played = false;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Once played is true, the whole tick is skipped, including the credits check. A later
        // credits screen triggers nothing until reset() on leaving the world.
        if (event.phase != TickEvent.Phase.END || played) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91080_ instanceof WinScreen) {
            sawCredits = true;
            played = false;
            return;
        }
        // Титры закрылись, мир на месте — запускаем ролик.
        if (sawCredits && mc.f_91073_ != null) {
            // Set before opening the screen so the next tick does not open it again.
            played = true;
            mc.m_91152_(new Show());
            TheStalkerMod.LOGGER.info("tm: титры кончились, мусор поехал");
        }
    }

    public static void reset() { sawCredits = false; played = false; }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) { reset(); }

    private static class Show extends Screen {
        private long started = 0L;

        Show() { super(Component.m_237119_()); }

        @Override
        protected void m_7856_() {
            started = System.currentTimeMillis();
            SoundEvent sound = ForgeRegistries.SOUND_EVENTS
                    .getValue(ResourceLocation.fromNamespaceAndPath("the_stalker", "musor"));
            // If the sound is not registered, the clip plays silently.
            if (sound != null) {
                Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119752_(sound, 1.0F));
            }
        }

        @Override
        public boolean m_7043_() { return false; }

        @Override
        public void m_88315_(GuiGraphics gui, int mouseX, int mouseY, float partialTick) {
            // 83 ms per frame: 1000 ms gives frame 12. Frame 71 is reached at 71×83 = 5893 ms, and
            // the screen closes itself.
            int frame = (int) ((System.currentTimeMillis() - started) / PER_FRAME);
            if (frame >= FRAMES) {
                m_7379_();
                return;
            }
            // чёрный фон под кадром
            gui.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xFF000000);
            // кадр вписан в экран по центру с сохранением пропорций
            double scale = Math.min(this.f_96543_ / (double) FRAME_W, this.f_96544_ / (double) FRAME_H);
            int drawW = (int) Math.round(FRAME_W * scale);
            int drawH = (int) Math.round(FRAME_H * scale);
            int x = (this.f_96543_ - drawW) / 2;
            int y = (this.f_96544_ - drawH) / 2;
            // Frame 10 is column 1, row 1, so its source corner is u=426, v=240.
            gui.m_280411_(SHEET, x, y, drawW, drawH, (frame % COLS) * FRAME_W, (frame / COLS) * FRAME_H, FRAME_W, FRAME_H, SHEET_W, SHEET_H);
        }

        @Override
        public boolean m_6913_() { return true; }

        /**
         * Any key or mouse button skips the rest of the clip.
         */
        @Override
        public boolean m_7933_(int key, int scan, int modifiers) { m_7379_(); return true; }

        @Override
        public boolean m_6375_(double mouseX, double mouseY, int button) { m_7379_(); return true; }

        @Override
        public void m_7861_() {
            // остановить звук ролика
            Minecraft.m_91087_().m_91106_().m_120386_(ResourceLocation.fromNamespaceAndPath("the_stalker", "musor"), null);
            // после хорошей концовки — применить TmPeaceClient
            if (TmSlidesClient.wasGoodEnding()) TmPeaceClient.apply();
        }

        @Override
        public void m_7379_() { Minecraft.m_91087_().m_91152_(null); }
    }
}
