/*
 * Reads microphone loudness on a background thread and turns it, once per client player tick, into
 * a smoothed 0 to 100 voice level kept in the player's persistent data, which the hotbar overlay
 * then draws as an icon and a coloured bar. The reader thread only writes the volatile RMS fields;
 * the tick handler reads them, applies sensitivity and the noise gate, and counts calm ticks.
 * After a login with no marker file in the config directory, the tick handler opens a one-time
 * calibration screen once enough calm ticks have passed and TmTasks.noteRead() holds. The screen's
 * buttons change the shared sensitivity, gate and selected mixer, and switching mixers makes the
 * thread reopen its line.
 */
package net.mcreator.thestalker.procedures;

import com.mojang.blaze3d.vertex.PoseStack;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.TargetDataLine;

import net.mcreator.thestalker.tm.TmLang;
import net.mcreator.thestalker.tm.TmSlidesClient;
import net.mcreator.thestalker.tm.TmTasks;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

@Mod.EventBusSubscriber(modid = "the_stalker", value = Dist.CLIENT)
public class VoiceChatDetectProcedure {

    /**
     * Set once on the first handled tick and never reset, so discovery and the reader start only
     * once per game run.
     */
    private static Thread micThread = null;
    /**
     * Line the reader thread has open; it is closed before the next one is opened.
     */
    private static TargetDataLine currentLine = null;

    /**
     * Scaled loudness: RMS / 32767 * 600, so a full-scale signal gives 600 before sensitivity is
     * applied.
     */
    private static volatile double rawMicVolume = 0.0;
    /**
     * Unscaled RMS of the last buffer, zeroed for near-silence, read errors and mixer switches;
     * shown on the calibration screen.
     */
    public static volatile double pureHardwareRMS = 0.0;

    private static volatile boolean isRunning = true;
    /**
     * Raised by cycleMicrophone so the reader leaves its read loop and opens the newly selected
     * mixer.
     */
    private static volatile boolean micChanged = false;

    /**
     * Mixers that accept the reader's capture format; selectedMicIndex always wraps within this
     * list.
     */
    private static List<Mixer.Info> availableMics = new ArrayList<>();
    private static int selectedMicIndex = 0;

    /**
     * The calibration screen keeps this between 0.5 and 30 in steps of 0.5.
     */
    public static double sensitivity = 5.0;
    /**
     * Compared against rawMicVolume * sensitivity; the screen keeps it between 0 and 80 in steps
     * of 2.
     */
    public static int noiseGate = 12;

    // Первый запуск игры: когда нота дочитана И мир стоит спокойно —
    // показать окно настройки микрофона ОДИН раз за всё время игры.
    private static File micShownMark() {
        return FMLPaths.CONFIGDIR.get().resolve("the_stalker_mic_calibrated.txt").toFile();
    }

    private static boolean micShownEver() {
        // Only the file's existence counts; its text is never read.
        return micShownMark().isFile();
    }

    private static void rememberMicShown() {
        try {
            // Write failures are swallowed, so if the marker can't be created the next login sets
            // shouldOpenConfig again.
            Files.write(micShownMark().toPath(),
                    List.of("Настройка микрофона показана. Удалите файл, чтобы увидеть её снова."),
                    StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE,
                    StandardOpenOption.TRUNCATE_EXISTING);
        } catch (Exception ignored) {}
    }

    /**
     * Set at login when no marker exists; cleared once the screen opens, the marker appears or
     * OPEN_WINDOW runs out.
     */
    private static boolean shouldOpenConfig = false;
    private static int calmTicks = 0; // сколько подряд тихих тиков в мире
    private static final int CALM_NEED = 600;   // ~30 сек тишины — только тогда появится
    private static final int OPEN_WINDOW = 1200 * 20; // 20 минут с входа
    /**
     * Ticks since login, counted only while shouldOpenConfig is set.
     */
    private static int sinceLogin = 0;

    @SubscribeEvent
    public static void onClientPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is handled, and only when m_9236_().m_5776_() holds for the player.
        if (event.phase != TickEvent.Phase.END || !event.player.m_9236_().m_5776_()) return;
        Player player = event.player;
        if (player != Minecraft.m_91087_().f_91074_) return;

        if (micThread == null) {
            discoverMicrophones();
            startNativeMicListener();
        }

        // Last tick's smoothed level, so smoothing carries across ticks through the persistent
        // data.
        int currentVisualLevel = player.getPersistentData().m_128451_("stalkerVoiceLevel");

        // Example: rawMicVolume 10 with sensitivity 5 gives 50.
        int calculatedLevel = (int)(rawMicVolume * sensitivity);

        if (calculatedLevel < noiseGate) {
            calculatedLevel = 0;
        } else {
            // The range from the gate to 100 is stretched onto 0 to 100: with gate 12, an input of
            // 50 gives (38 / 88) * 100 = 43; inputs above 100 are capped.
            calculatedLevel = (int) Math.min(100, ((double)(calculatedLevel - noiseGate) / (100 - noiseGate)) * 100);
        }

        // Rises 25 per tick and falls 10 per tick, without stopping at the target, so a steady
        // target of 43 from 0 gives 25, 50, 40, 65, 55, 45, 35, 60.
        if (calculatedLevel > currentVisualLevel) {
            currentVisualLevel = Math.min(100, currentVisualLevel + 25);
        } else {
            currentVisualLevel = Math.max(0, currentVisualLevel - 10);
        }

        player.getPersistentData().m_128405_("stalkerVoiceLevel", currentVisualLevel);

        // The overlay and this flag both come from the smoothed level, not the raw input.
        player.getPersistentData().m_128379_("stalkerIsTalking", currentVisualLevel > 15);

        // считаем спокойные тики (никакой ноты / страха / не открыт другой экран)
        boolean busy = TmSlidesClient.isRunning()
                || player.m_21023_(MobEffects.f_19610_)
                || player.m_21023_(MobEffects.f_216964_);
        // Any tick with a screen open, a listed effect, running slides or another level than
        // Level.f_46428_ resets the count, so CALM_NEED means consecutive calm ticks.
        boolean calm = !busy
                && Minecraft.m_91087_().f_91080_ == null
                && player.m_9236_().m_46472_() == Level.f_46428_;
        calmTicks = calm ? calmTicks + 1 : 0;

        if (shouldOpenConfig) {
            sinceLogin++;
            // Once the marker exists or the window has passed, waiting ends without opening
            // anything.
            if (micShownEver() || sinceLogin > OPEN_WINDOW) {
                shouldOpenConfig = false; // показано или время вышло — больше не ждём
            } else if (calmTicks >= CALM_NEED && TmTasks.noteRead()
                    && Minecraft.m_91087_().f_91080_ == null) {
                String world = currentWorldName();
                if (!world.isEmpty()) { // имя мира ещё неизвестно — подождём, не помечаем
                    shouldOpenConfig = false;
                    rememberMicShown();
                    rememberMicSeen(world); // сохранили мир навсегда (в файл), не только в память
                    // Both records are written before the screen opens, so later logins see
                    // micShownEver() as true.
                    Minecraft.m_91087_().m_91152_(new MicConfigScreen());
                }
            }
        }
    }

    // === Память по мирам: в каких мирах микрофон уже показывали, переживает перезапуск ===
    private static File micSeenList() {
        return FMLPaths.CONFIGDIR.get().resolve("the_stalker_mic_seen.txt").toFile();
    }

    /**
     * Uses the integrated server's level name when one exists, otherwise the connection's
     * f_105363_; an empty result makes the tick handler keep waiting.
     */
    private static String currentWorldName() {
        IntegratedServer integrated = Minecraft.m_91087_().m_91092_();
        if (integrated != null) return integrated.m_129910_().m_5462_();
        ServerData connection = Minecraft.m_91087_().m_91089_();
        return connection == null ? "" : connection.f_105363_;
    }

    private static boolean micAlreadySeen(String world) {
        if (world.isEmpty()) return false; // имя ещё не узнали — не рискуем, спросим попозже
        try {
            File file = micSeenList();
            if (!file.exists()) return false;
            for (String line : Files.readAllLines(file.toPath())) {
                if (line.trim().equals(world)) return true;
            }
        } catch (Exception ignored) {}
        return false;
    }

    private static void rememberMicSeen(String world) {
        if (world.isEmpty()) return;
        try {
            // CREATE with APPEND adds one line per call, and repeated worlds are not filtered, so
            // a world can appear more than once.
            Files.write(micSeenList().toPath(), List.of(world),
                    StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE,
                    StandardOpenOption.APPEND);
        } catch (Exception ignored) {}
    }

    @SubscribeEvent
    public static void onPlayerLogin(ClientPlayerNetworkEvent.LoggingIn event) {
        // ПЕРВЫЙ запуск игры → помечаем, что настройку надо показать (дальше решает onClientPlayerTick).
        shouldOpenConfig = !micShownEver();
        // Both counters restart with every login, so the 20-minute window and calm count are per
        // session.
        sinceLogin = 0;
        calmTicks = 0;
    }

    /**
     * Each mixer is probed with the same format the reader later requests, so any listed mixer
     * should open that line; the contains check skips repeated entries.
     */
    private static void discoverMicrophones() {
        availableMics.clear();
        // 16 kHz, 16-bit, mono, signed, little-endian; the reader decodes samples low byte first
        // to match.
        AudioFormat format = new AudioFormat(16000, 16, 1, true, false);
        DataLine.Info info = new DataLine.Info(TargetDataLine.class, format);

        for (Mixer.Info mixerInfo : AudioSystem.getMixerInfo()) {
            Mixer mixer = AudioSystem.getMixer(mixerInfo);
            if (mixer.isLineSupported(info)) {
                if (!availableMics.contains(mixerInfo)) {
                    availableMics.add(mixerInfo);
                }
            }
        }
    }

    public static void cycleMicrophone() {
        if (availableMics.isEmpty()) return;
        // Wraps to the start: with three mixers, index 2 becomes 0.
        selectedMicIndex = (selectedMicIndex + 1) % availableMics.size();
        micChanged = true;
        // Zeroed at once so the bar and screen drop while the reader is still switching.
        rawMicVolume = 0.0;
        pureHardwareRMS = 0.0;
    }

    public static String getSelectedMicName() {
        // With no mixers the localized "none" text (MIC_KEYS[1]) is returned instead of a name.
        if (availableMics.isEmpty()) return getLocalizedText(1);
        String name = availableMics.get(selectedMicIndex).getName();
        if (name.length() > 25) {
            // Long names keep 22 characters plus "...", 25 characters in all.
            name = name.substring(0, 22) + "...";
        }
        return name;
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        // Drawn after the hotbar overlay, from the same persistent value the tick handler writes.
        if (event.getOverlay() == VanillaGuiOverlay.HOTBAR.type()) {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ == null) return;

            GuiGraphics guiGraphics = event.getGuiGraphics();
            int voiceLevel = mc.f_91074_.getPersistentData().m_128451_("stalkerVoiceLevel");

            int pantallaAlto = event.getWindow().m_85446_();
            int xBase = 10;
            int yBase = pantallaAlto - 22;
            int anchoBarraMax = 85;
            int altoBarra = 7;

            int colorIcono = 0x55FFFFFF;
            int colorBarra = 0x00000000;
            // Bands: 1 to 34 green, 35 to 71 yellow, 72 and up red; at 0 the icon is faint white
            // and no fill is drawn.
            if (voiceLevel > 0) {
                if (voiceLevel < 35) {
                    colorIcono = 0xFF00FF55;
                    colorBarra = 0xFF00FF55;
                } else if (voiceLevel < 72) {
                    colorIcono = 0xFFFFDD00;
                    colorBarra = 0xFFFFDD00;
                } else {
                    colorIcono = 0xFFFF3333;
                    colorBarra = 0xFFFF3333;
                }
            }

            PoseStack poseStack = guiGraphics.m_280168_();
            poseStack.m_85836_();
            poseStack.m_252880_(xBase, yBase - 3, 0);
            poseStack.m_85841_(1.5f, 1.5f, 1.0f);
            guiGraphics.m_280056_(mc.f_91062_, "🎙", 0, 0, colorIcono, true);
            poseStack.m_85849_();

            int barX = xBase + 18;
            int barY = yBase + 1;

            // The dark track is always drawn full width, and the fill is drawn over it.
            guiGraphics.m_280509_(barX, barY, barX + anchoBarraMax, barY + altoBarra, 0x55000000);

            if (voiceLevel > 0) {
                // Example: level 43 gives 0.43 * 85 = 36 pixels; level 1 gives 0, so nothing is
                // drawn.
                int anchoRelleno = (int)((voiceLevel / 100.0) * anchoBarraMax);
                if (anchoRelleno > 0) {
                    guiGraphics.m_280509_(barX, barY, barX + anchoRelleno, barY + altoBarra, colorBarra);
                }
            }
        }
    }

    private static void startNativeMicListener() {
        micThread = new Thread(() -> {
            AudioFormat format = new AudioFormat(16000, 16, 1, true, false);
            DataLine.Info info = new DataLine.Info(TargetDataLine.class, format);

            // Each pass opens the selected mixer's line, reads until the mixer changes or the
            // stream ends, then closes it.
            while (isRunning) {
                if (availableMics.isEmpty()) {
                    try { Thread.sleep(1000); } catch (Exception ignored) {}
                    continue;
                }

                try {
                    // Cleared before the index is read, so a change made while this line opens
                    // switches again.
                    micChanged = false;
                    Mixer.Info selectedInfo = availableMics.get(selectedMicIndex);
                    currentLine = (TargetDataLine) AudioSystem.getMixer(selectedInfo).getLine(info);

                    currentLine.open(format);
                    currentLine.start();

                    // 1024 bytes are 512 samples, about 32 ms at 16 kHz.
                    byte[] buffer = new byte[1024];

                    while (isRunning && !micChanged) {
                        int bytesRead = currentLine.read(buffer, 0, buffer.length);
                        if (bytesRead > 0) {
                            long sum = 0;
                            // Stops before a trailing odd byte; the low byte is masked to
                            // unsigned, while the signed high byte carries the sign.
                            for (int i = 0; i < bytesRead - 1; i += 2) {
                                int low = buffer[i] & 0xFF;
                                int high = buffer[i + 1];
                                short sample = (short)((high << 8) | low);
                                // A square is at most 32768 squared, which still fits in an int;
                                // the sum is kept in a long.
                                sum += (sample * sample);
                            }
                            // RMS is taken over the sample count, half the bytes read.
                            double rms = Math.sqrt((double) sum / (bytesRead / 2));

                            // Near-silence below 0.5 is treated as zero.
                            if (rms < 0.5) {
                                pureHardwareRMS = 0.0;
                                rawMicVolume = 0.0;
                            } else {
                                pureHardwareRMS = rms;
                                // Example: RMS 546 gives 546 / 32767 * 600 = 10.0, which
                                // sensitivity 5 turns into 50.
                                rawMicVolume = (rms / 32767.0) * 600.0;
                            }

                            // Короткая пауза между чтениями, чтобы не нагружать процессор.
                            Thread.sleep(10);
                        } else {
                            rawMicVolume = 0.0;
                            pureHardwareRMS = 0.0;
                            // End of stream leaves the read loop, so the line is closed and
                            // reopened on the next pass.
                            if (bytesRead == -1) break;
                        }
                    }

                    // Normal exit from the read loop: the line is released and the readings zeroed
                    // before the next pass.
                    currentLine.stop();
                    currentLine.flush();
                    currentLine.close();
                    rawMicVolume = 0.0;
                    pureHardwareRMS = 0.0;

                } catch (Exception e) {
                    // A line that failed is released too, before another one opens.
                    if (currentLine != null) currentLine.close();
                    rawMicVolume = 0.0;
                    pureHardwareRMS = 0.0;
                    // Waits a second before retrying, so a failing mixer is retried once per
                    // second, not in a tight loop.
                    try { Thread.sleep(1000); } catch (Exception ignored) {}
                }
            }
        });
        // As a daemon, the reader does not keep the JVM running on exit.
        micThread.setDaemon(true);
        micThread.setName("Stalker-HardcodedMicReader");
        micThread.start();
    }

    /**
     * Indexes are fixed positions in MIC_KEYS; entries 10, 11 and 12 are String.format patterns,
     * so their translations must take a double and an int, a double, and an int.
     */
    private static String getLocalizedText(int index) {
        return TmLang.get(MIC_KEYS[index]);
    }

    // Ключи локализованных строк экрана настройки микрофона, по индексу.
    private static final String[] MIC_KEYS = {
            "gui.the_stalker.mic.open", "gui.the_stalker.mic.none", "gui.the_stalker.mic.title",
            "gui.the_stalker.mic.device", "gui.the_stalker.mic.sens_up", "gui.the_stalker.mic.sens_down",
            "gui.the_stalker.mic.gate_up", "gui.the_stalker.mic.gate_down", "gui.the_stalker.mic.confirm",
            "gui.the_stalker.mic.calibration", "gui.the_stalker.mic.values", "gui.the_stalker.mic.rms",
            "gui.the_stalker.mic.level"
    };

    public static class MicConfigScreen extends Screen {
        public MicConfigScreen() {
            super(Component.m_237113_(getLocalizedText(2)));
        }

        @Override
        public boolean m_7043_() { return true; }

        @Override
        protected void m_7856_() {
            int xCentro = this.f_96543_ / 2;
            int yCentro = this.f_96544_ / 2;

            // The label is built once in init, so the click handler rebuilds it after cycling.
            this.m_142416_(Button.m_253074_(Component.m_237113_(getLocalizedText(3) + getSelectedMicName()), b -> {
                cycleMicrophone();
                b.m_93666_(Component.m_237113_(getLocalizedText(3) + getSelectedMicName()));
            }).m_252987_(xCentro - 140, yCentro - 55, 280, 20).m_253136_());

            this.m_142416_(Button.m_253074_(Component.m_237113_(getLocalizedText(4)), b -> {
                sensitivity = Math.min(30.0, sensitivity + 0.5);
            }).m_252987_(xCentro - 140, yCentro - 30, 135, 20).m_253136_());

            this.m_142416_(Button.m_253074_(Component.m_237113_(getLocalizedText(5)), b -> {
                // The lower bound of 0.5 keeps sensitivity from reaching zero.
                sensitivity = Math.max(0.5, sensitivity - 0.5);
            }).m_252987_(xCentro + 5, yCentro - 30, 135, 20).m_253136_());

            this.m_142416_(Button.m_253074_(Component.m_237113_(getLocalizedText(6)), b -> {
                noiseGate = Math.min(80, noiseGate + 2);
            }).m_252987_(xCentro - 140, yCentro - 5, 135, 20).m_253136_());

            this.m_142416_(Button.m_253074_(Component.m_237113_(getLocalizedText(7)), b -> {
                noiseGate = Math.max(0, noiseGate - 2);
            }).m_252987_(xCentro + 5, yCentro - 5, 135, 20).m_253136_());

            this.m_142416_(Button.m_253074_(Component.m_237113_(getLocalizedText(8)), b -> {
                this.m_7379_();
            }).m_252987_(xCentro - 60, yCentro + 45, 120, 20).m_253136_());
        }

        @Override
        public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            // A near-opaque full-screen fill is drawn before super, so the buttons appear on top.
            guiGraphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xF00A0A0C);
            super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

            String titulo = getLocalizedText(9);
            String infoSens = String.format(getLocalizedText(10), sensitivity, noiseGate);
            String diagHardware = String.format(getLocalizedText(11), pureHardwareRMS);
            // Shows rawMicVolume * sensitivity before the noise gate and smoothing, so it can be
            // compared with noiseGate directly.
            String diagFinal = String.format(getLocalizedText(12), (int)(rawMicVolume * sensitivity));

            guiGraphics.m_280137_(this.f_96547_, titulo, this.f_96543_ / 2, (this.f_96544_ / 2) - 85, 0xFFFF0000);
            guiGraphics.m_280137_(this.f_96547_, infoSens, this.f_96543_ / 2, (this.f_96544_ / 2) - 72, 0xFFFFFFFF);

            // Green once the hardware RMS is above 0.1, grey otherwise.
            int colorDiag = pureHardwareRMS > 0.1 ? 0x00FF00 : 0x888888;
            guiGraphics.m_280137_(this.f_96547_, diagHardware, this.f_96543_ / 2, (this.f_96544_ / 2) + 18, colorDiag);
            guiGraphics.m_280137_(this.f_96547_, diagFinal, this.f_96543_ / 2, (this.f_96544_ / 2) + 30, 0xAAAAAA);
        }
    }
}
