/*
 * Replaces the game's title screen with a timed fade-in of an intro image, a randomly chosen
 * backdrop with text-only buttons, and a flicker of grey horizontal noise, and paints black behind
 * the world, server and world-creation screens. All state lives in static fields shared by the
 * Forge event handlers. onScreenInit picks the backdrop, stamps introStartTime and adds the
 * buttons. onScreenRenderPre derives every frame from the milliseconds elapsed since that stamp,
 * and onKeyPressed or startMenuFade move the stamp backwards to jump ahead. A single useNormalMenu
 * flag switches every handler off; it is loaded from a JSON file in the config directory when the
 * class loads and saved by the options-screen toggle.
 */
package net.mcreator.thestalker.procedures;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Constructor;
import java.util.Random;

import net.mcreator.thestalker.tm.TmMenuBackdrop;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.OptionsScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Menu principal configurable:
 * - intro + fade al menu
 * - fondo animado con ruido estatico
 */
@Mod.EventBusSubscriber(modid = "the_stalker", value = Dist.CLIENT)
public class CustomMainMenuProcedure {
    /**
     * Read in every handler, and while it is true each one returns without touching the screen. It
     * is set from the config file in the static initializer and flipped by the options-screen
     * buttons.
     */
    public static boolean useNormalMenu = false;
    private static final Random RANDOM = new Random();
    /**
     * Holds one JSON object with a single useNormalMenu boolean. It is read once when the class
     * loads and rewritten whole on each toggle.
     */
    private static final File CONFIG_FILE = new File(FMLPaths.CONFIGDIR.get().toFile(), "the_stalker_menu.json");
    private static final ResourceLocation[] BACKGROUNDS = new ResourceLocation[] {
        ResourceLocation.fromNamespaceAndPath("the_stalker", "textures/gui/tm_menu_1.png"),
        ResourceLocation.fromNamespaceAndPath("the_stalker", "textures/gui/tm_menu_2.png")
    };
    /**
     * Drawn as the main backdrop. It starts at the first entry and is redrawn at random whenever
     * rerollBackground is set.
     */
    private static ResourceLocation selectedBackground = BACKGROUNDS[0];
    /** Tamano fijo de tm_menu_*.png. */
    private static final int MENU_TEX_W = 1672;
    private static final int MENU_TEX_H = 940;
    /**
     * Returns the first entry that is not the same object as selectedBackground, compared by
     * reference. With the two entries here that is the other texture, and it would be null if
     * every entry were the selected one. TmMenuBackdrop.draw receives it as a second texture.
     */
    private static ResourceLocation otherBackground() {
        for (ResourceLocation candidate : BACKGROUNDS) {
            if (candidate != selectedBackground) {
                return candidate;
            }
        }
        return null;
    }
    /**
     * Set by every screen init that is not a TitleScreen and cleared on the next TitleScreen init.
     * Returning from another screen therefore draws a new backdrop, while a re-init of the title
     * screen itself, such as a resize, keeps the current one. It starts true so the first title
     * screen also picks one.
     */
    private static boolean rerollBackground = true;
    
    private static final ResourceLocation INTRO_2 = ResourceLocation.fromNamespaceAndPath("the_stalker", "textures/gui/intro2.png");
    /**
     * Timeline offsets in milliseconds from introStartTime. Playback is backdated so elapsed
     * begins at DELAY_END (4600): INTRO_2 fades in until 5800, holds until 7600 and fades out
     * until 8800, and the menu then fades in from black until 10000.
     */
    private static final long FADE_IN_1_END = 1200L;
    private static final long HOLD_1_END = 3000L;
    private static final long FADE_OUT_1_END = 4200L;
    private static final long DELAY_END = 4600L;
    private static final long FADE_IN_2_END = 5800L;
    private static final long HOLD_2_END = 7600L;
    private static final long FADE_OUT_2_END = 8800L;
    private static final long MENU_FADE_IN_END = 10000L;
    
    /**
     * Wall-clock stamp the timeline is measured from, with -1 meaning not yet set;
     * onScreenRenderPre, onKeyPressed and onScreenRenderPost check for that value. Handlers jump
     * ahead by moving the stamp into the past.
     */
    private static long introStartTime = -1;
    /**
     * Remembers which TitleScreen instance was last initialised, so a re-init of the same instance
     * does not restart the timeline or the sound flags.
     */
    private static TitleScreen currentTitleScreen = null;
    /**
     * Becomes true once the menu is drawn or the intro is skipped. Later title screens then start
     * at the menu fade instead of the intro image.
     */
    private static boolean introAlreadyPlayedThisLaunch = false; 
    /**
     * One-shot guards that make each sound play once per timeline rather than once per frame. They
     * are reset when a new TitleScreen instance appears.
     */
    private static boolean playedClick1 = false;
    private static boolean playedClick2 = false;
    private static boolean playedMenuSound = false;

    static {
        cargarConfiguracion();
    }

    /**
     * Runs from the static initializer. A missing file or a missing key keeps useNormalMenu false,
     * and any read or parse error is printed and also leaves the default in place.
     */
    private static void cargarConfiguracion() {
        try {
            if (CONFIG_FILE.exists()) {
                try (FileReader reader = new FileReader(CONFIG_FILE)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    if (json.has("useNormalMenu"))
                        useNormalMenu = json.get("useNormalMenu").getAsBoolean();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the config file with a fresh object holding only the current flag. A write
     * failure is printed, and the in-memory value still applies for this launch.
     */
    private static void guardarConfiguracion() {
        try {
            JsonObject json = new JsonObject();
            json.addProperty("useNormalMenu", useNormalMenu);
            try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
                writer.write(json.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        try {
            Screen screen = event.getScreen();
            // Any other screen, including ones this class never draws, arms a new backdrop for the
            // next title screen.
            if (!(screen instanceof TitleScreen)) {
                rerollBackground = true;
            }
            if (screen instanceof TitleScreen titleScreen) {
                // With the normal menu chosen, the vanilla title screen is left exactly as built.
                if (useNormalMenu) return;
                if (rerollBackground) {
                    rerollBackground = false;
                    selectedBackground = BACKGROUNDS[RANDOM.nextInt(BACKGROUNDS.length)];
                    TmMenuBackdrop.reset();
                }
                
                // A new instance restarts the sounds and the timeline. A resize re-inits the same
                // instance and keeps the animation where it is.
                if (currentTitleScreen != titleScreen) {
                    currentTitleScreen = titleScreen;
                    playedClick1 = false;
                    playedClick2 = false;
                    playedMenuSound = false;
                    
                    if (!introAlreadyPlayedThisLaunch) {
                        // Backdating by DELAY_END makes elapsed start at 4600, the beginning of
                        // the INTRO_2 fade-in. playedClick1 is marked done, so only the second
                        // click plays, and it plays on the first frame because elapsed already
                        // meets DELAY_END.
                        introStartTime = System.currentTimeMillis() - DELAY_END;
                        playedClick1 = true; 
                    } else {
                        // Si la intro ya se vio, se salta directamente al fade del menu
                        introStartTime = System.currentTimeMillis() - (MENU_FADE_IN_END - 1200L); 
                        // MENU_FADE_IN_END minus 1200 equals FADE_OUT_2_END (8800), so elapsed
                        // starts at the menu fade-in. playedMenuSound stays false, so the menu
                        // sound plays on the first frame.
                        playedClick1 = true;
                        playedClick2 = true;
                    }
                }
                // Every widget the title screen built for itself has both f_93624_ and f_93623_
                // cleared, leaving only the buttons added below. onScreenRenderPre repeats this
                // each frame for any widget that is not a TextOnlyButton.
                for (Object listener : event.getListenersList()) {
                    if (listener instanceof AbstractWidget widget) {
                        widget.f_93624_ = false;
                        widget.f_93623_ = false;
                    }
                }
                int btnW = 150;
                int btnH = 20;
                // The column sits at 6% of the width (at least 20) and 56% of the height, raised
                // if needed so all five buttons plus an 8 px margin fit. Example: a 427x240 screen
                // gives startX 25 and startY min(134, 240 - 188 - 8) = 44.
                int startX = Math.max(20, (titleScreen.f_96543_ * 6) / 100);
                // Five 20 px buttons plus four 22 px steps gives 100 + 88 = 188. The buttons
                // themselves are placed 22 apart, at startY + 0, 22, 44, 66 and 88.
                int columnH = btnH * 5 + 22 * 4;
                int startY = Math.min((titleScreen.f_96544_ * 56) / 100, titleScreen.f_96544_ - columnH - 8);
                TextOnlyButton singleplayerButton = new TextOnlyButton(
                    startX, startY, btnW, btnH,
                    Component.m_237115_("menu.singleplayer"),
                    b -> titleScreen.getMinecraft().m_91152_(new SelectWorldScreen(titleScreen)));
                // Buttons start with f_93623_ false. onScreenRenderPre sets it true only once
                // elapsed reaches MENU_FADE_IN_END, so no button responds during the intro or the
                // fade.
                singleplayerButton.f_93624_ = true;
                singleplayerButton.f_93623_ = false;
                event.addListener(singleplayerButton);
                TextOnlyButton multiplayerButton = new TextOnlyButton(
                    startX, startY + 22, btnW, btnH,
                    Component.m_237115_("menu.multiplayer"),
                    b -> titleScreen.getMinecraft().m_91152_(new JoinMultiplayerScreen(titleScreen)));
                multiplayerButton.f_93624_ = true;
                multiplayerButton.f_93623_ = false;
                event.addListener(multiplayerButton);
                // Opens a mod list through tryOpenModList; if no candidate class loads, the click
                // does nothing.
                TextOnlyButton modsButton = new TextOnlyButton(
                    startX, startY + 44, btnW, btnH,
                    Component.m_237115_("gui.the_stalker.menu.mods"),
                    b -> tryOpenModList(titleScreen));
                modsButton.f_93624_ = true;
                modsButton.f_93623_ = false;
                event.addListener(modsButton);
                TextOnlyButton optionsButton = new TextOnlyButton(
                    startX, startY + 66, btnW, btnH,
                    Component.m_237115_("menu.options"),
                    b -> titleScreen.getMinecraft().m_91152_(new OptionsScreen(titleScreen, titleScreen.getMinecraft().f_91066_)));
                optionsButton.f_93624_ = true;
                optionsButton.f_93623_ = false;
                event.addListener(optionsButton);
                TextOnlyButton quitButton = new TextOnlyButton(
                    startX, startY + 88, btnW, btnH,
                    Component.m_237115_("menu.quit"),
                    b -> titleScreen.getMinecraft().m_91395_());
                quitButton.f_93624_ = true;
                quitButton.f_93623_ = false;
                event.addListener(quitButton);
            }
            // Adds one toggle in the lower-left corner, only while Minecraft.m_91087_().f_91073_
            // is null. Its label depends on the current flag, and pressing it flips useNormalMenu,
            // saves it and hands a new TitleScreen to m_91152_ so the choice takes effect at once.
            if (screen instanceof OptionsScreen optionsScreen && Minecraft.m_91087_().f_91073_ == null) {
                int btnW = 120;
                int btnH = 20;
                int btnX = 10;
                int btnY = optionsScreen.f_96544_ - 30;
                if (!useNormalMenu) {
                    event.addListener(Button.m_253074_(
                        Component.m_237115_("gui.the_stalker.menu.use_normal"),
                        b -> {
                            useNormalMenu = true;
                            guardarConfiguracion();
                            optionsScreen.getMinecraft().m_91152_(new TitleScreen());
                        }
                    ).m_252987_(btnX, btnY, btnW, btnH).m_253136_());
                } else {
                    event.addListener(Button.m_253074_(
                        Component.m_237115_("gui.the_stalker.menu.use_custom"),
                        b -> {
                            useNormalMenu = false;
                            guardarConfiguracion();
                            optionsScreen.getMinecraft().m_91152_(new TitleScreen());
                        }
                    ).m_252987_(btnX, btnY, btnW, btnH).m_253136_());
                }
            }
        } catch (Exception e) {
            // Any failure while building the menu is printed, and the screen keeps whatever
            // widgets were already set up.
            e.printStackTrace();
        }
    }

    // Skip intro via Escape key
    @SubscribeEvent
    public static void onKeyPressed(ScreenEvent.KeyPressed.Pre event) {
        if (!useNormalMenu) {
            Screen screen = event.getScreen();
            // ESC on the title screen acts only while the timeline is set and before
            // MENU_FADE_IN_END. Afterwards the key falls through to its normal handling.
            if (screen instanceof TitleScreen && event.getKeyCode() == 256 /* Tecla ESC */) {
                if (introStartTime != -1L) {
                    long elapsed = System.currentTimeMillis() - introStartTime;
                    // Si la intro o el fade del menu aun no han terminado...
                    if (elapsed < MENU_FADE_IN_END) {
                        introAlreadyPlayedThisLaunch = true; // Marcamos sesion saltada
                        // Placing elapsed at exactly 10000 ends both the intro and the fade-in, so
                        // the next frame draws the full menu with its buttons enabled. The menu
                        // sound is played here if it has not played yet, and its flag stops the
                        // render path from repeating it.
                        introStartTime = System.currentTimeMillis() - MENU_FADE_IN_END; // Tiempo virtual alcanzado
                        playedClick1 = true;
                        playedClick2 = true;
                        if (!playedMenuSound) {
                            playCustomSound("menu");
                            playedMenuSound = true;
                        }
                        event.setCanceled(true); // Evita el manejo normal de ESC
                    }
                }
            }
        }
    }

    /**
     * Tries each candidate class name in order and opens the first one that loads and has a public
     * constructor taking a Screen, passing the title screen as parent. Every failure is swallowed,
     * so if none match nothing opens.
     */
    private static void tryOpenModList(TitleScreen parent) {
        String[] possibleClasses = {
            "net.minecraftforge.client.gui.screen.ModListScreen",
            "net.minecraftforge.client.gui.ModListScreen",
            "net.minecraftforge.fml.client.gui.screen.ModListScreen",
            "net.minecraftforge.fml.client.gui.ModListScreen"
        };
        for (String className : possibleClasses) {
            try {
                Class<?> clazz = Class.forName(className);
                Constructor<?> constructor = clazz.getConstructor(Screen.class);
                Screen modScreen = (Screen) constructor.newInstance(parent);
                parent.getMinecraft().m_91152_(modScreen);
                return;
            } catch (Exception ignored) {}
        }
    }

    /**
     * Button whose m_87963_ is overridden with an empty body, so nothing from Button is painted
     * there. onScreenRenderPre draws its label as plain text instead, and the type also marks
     * these buttons apart from the title screen's own widgets.
     */
    private static class TextOnlyButton extends Button {
        public TextOnlyButton(int x, int y, int width, int height, Component message, OnPress onPress) {
            super(x, y, width, height, message, onPress, f_252438_);
        }

        @Override
        public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {}
    }
    
    @SubscribeEvent
    public static void onBackgroundRender(ScreenEvent.BackgroundRendered event) {
        // Covers the background of world selection, server list and world creation with opaque
        // black while the custom menu is active.
        if (!useNormalMenu) {
            Screen screen = event.getScreen();
            if (screen instanceof SelectWorldScreen 
            || screen instanceof JoinMultiplayerScreen 
            || screen instanceof CreateWorldScreen) {
                GuiGraphics guiGraphics = event.getGuiGraphics();
                guiGraphics.m_280509_(0, 0, screen.f_96543_, screen.f_96544_, 0xFF000000);
            }
        }
    }

    @SubscribeEvent
    public static void onScreenRenderPre(ScreenEvent.Render.Pre event) {
        if (!useNormalMenu) {
            Screen screen = event.getScreen();
            if (screen instanceof TitleScreen) {
                // Canceling the Pre event stops the title screen's own rendering, so everything
                // visible on it is drawn below.
                event.setCanceled(true);
                GuiGraphics guiGraphics = event.getGuiGraphics();
                int width = screen.f_96543_;
                int height = screen.f_96544_;
                Minecraft mc = Minecraft.m_91087_();
                // Fallback for a render that comes before onScreenInit stamped the timeline; it
                // uses the same two starting points.
                if (introStartTime == -1) {
                    if (!introAlreadyPlayedThisLaunch) {
                        introStartTime = System.currentTimeMillis() - DELAY_END;
                        playedClick1 = true;
                    } else {
                        introStartTime = System.currentTimeMillis() - (MENU_FADE_IN_END - 1200L); 
                        playedClick1 = true;
                        playedClick2 = true;
                    }
                }
                long elapsed = System.currentTimeMillis() - introStartTime;
                boolean introPlaying = elapsed < MENU_FADE_IN_END;
                // Each frame, text-only buttons whose f_93624_ is set get f_93623_ only after the
                // intro and fade. Any other widget has both fields cleared again.
                screen.m_6702_().forEach(widget -> {
                    if (widget instanceof TextOnlyButton tb) {
                        if (tb.f_93624_) {
                            tb.f_93623_ = !introPlaying;
                        }
                    } else if (widget instanceof AbstractWidget aw) {
                        aw.f_93624_ = false;
                        aw.f_93623_ = false;
                    }
                });
                if (introPlaying) {
                    // Both starting paths already set playedClick1, so only the second click can
                    // fire here, on the first frame, since elapsed starts at or beyond DELAY_END.
                    if (elapsed >= 0 && !playedClick1) {
                        playCustomSound("click");
                        playedClick1 = true;
                    }
                    if (elapsed >= DELAY_END && !playedClick2) {
                        playCustomSound("click");
                        playedClick2 = true;
                    }
                }
                // Fires on the first frame at or past 8800, the start of the menu fade.
                if (elapsed >= FADE_OUT_2_END && !playedMenuSound) {
                    playCustomSound("menu");
                    playedMenuSound = true;
                }
                // Intro animation
                if (elapsed < FADE_OUT_2_END) {
                    guiGraphics.m_280509_(0, 0, width, height, 0xFF000000);
                    float alpha = 0.0F;
                    ResourceLocation currentIntroImage = null;
                    if (elapsed < FADE_IN_2_END) {
                        // The alpha ramps linearly. Elapsed 5200 gives (5200 - 4600) / 1200 = 0.5,
                        // and elapsed 8200 in the fade-out gives 1 - 600 / 1200 = 0.5.
                        alpha = (float)(elapsed - DELAY_END) / (FADE_IN_2_END - DELAY_END);
                        currentIntroImage = INTRO_2;
                    } else if (elapsed < HOLD_2_END) {
                        alpha = 1.0F;
                        currentIntroImage = INTRO_2;
                    } else if (elapsed < FADE_OUT_2_END) {
                        alpha = 1.0F - (float)(elapsed - HOLD_2_END) / (FADE_OUT_2_END - HOLD_2_END);
                        currentIntroImage = INTRO_2;
                    }
                    if (currentIntroImage != null) {
                        // m_280246_ is given the alpha before the blit and restored to 1.0 after
                        // it, so later drawing does not pick up the fade.
                        guiGraphics.m_280246_(1.0F, 1.0F, 1.0F, alpha);
                        guiGraphics.m_280163_(currentIntroImage, 0, 0, 0.0F, 0.0F, width, height, width, height);
                        guiGraphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
                    }
                    // Returns so that neither the backdrop nor the buttons appear until the intro
                    // image has finished.
                    return;
                }
                // Dibujamos el menu principal al acabar la intro completamente
                introAlreadyPlayedThisLaunch = true;
                // Passes both backdrops, the fixed texture size, the screen size and the mouse
                // position. How they are combined is decided inside TmMenuBackdrop.
                TmMenuBackdrop.draw(
                    guiGraphics, selectedBackground, otherBackground(),
                    MENU_TEX_W, MENU_TEX_H, width, height,
                    event.getMouseX(), event.getMouseY()
                );
                int mouseX = event.getMouseX();
                int mouseY = event.getMouseY();
                screen.m_6702_().forEach(widget -> {
                    if (widget instanceof TextOnlyButton button && button.f_93624_) {
                        String text = button.m_6035_().getString();
                        boolean isHovered = 
                            mouseX >= button.m_252754_() && mouseY >= button.m_252907_() && 
                            mouseX < (button.m_252754_() + button.m_5711_()) && mouseY < (button.m_252907_() + button.m_93694_());
                        // Hovered labels are brighter with a ">" prefix, and the others are dimmer
                        // with "_". The text is centred for an 8 px line height, so a 20 px button
                        // at y 44 puts it at y 50.
                        int color = isHovered ? 0xFFF2F8EC : 0xFF979C8A;
                        text = (isHovered ? ">" : "_") + text;
                        int textY = button.m_252907_() + (button.m_93694_() - 8) / 2;
                        guiGraphics.m_280056_(mc.f_91062_, text, button.m_252754_(), textY, color, false);
                        if (isHovered) {
                            // Toggles every 500 ms, giving a one-second blink for the small bar
                            // drawn 2 px after the hovered label.
                            boolean blinkState = (System.currentTimeMillis() / 500) % 2 == 0;
                            if (blinkState) {
                                int cursorX = button.m_252754_() + mc.f_91062_.m_92895_(text) + 2;
                                guiGraphics.m_280509_(cursorX, textY + 7, cursorX + 5, textY + 8, 0xFFF2F8EC);
                            }
                        }
                    }
                });
                // A black overlay fades from opaque to clear over the 1200 ms after 8800. At
                // elapsed 9400, overlayAlpha is 0.5 and the alpha byte is (int)127.5 = 127.
                if (elapsed >= FADE_OUT_2_END && elapsed < MENU_FADE_IN_END) {
                    float overlayAlpha = 1.0F - (float)(elapsed - FADE_OUT_2_END) / (MENU_FADE_IN_END - FADE_OUT_2_END);
                    int opacityColor = ((int)(overlayAlpha * 255) << 24) | 0x000000;
                    guiGraphics.m_280509_(0, 0, width, height, opacityColor);
                }
            }
        }
    }

    /** Skips the intro and starts the menu fade-in right away. */
    public static void startMenuFade() {
        // Backdating by FADE_OUT_2_END puts elapsed at 8800, skipping the intro image so the next
        // frame begins the 1200 ms fade from black over the backdrop.
        introAlreadyPlayedThisLaunch = true;
        introStartTime = System.currentTimeMillis() - FADE_OUT_2_END;
        playedClick1 = true;
        playedClick2 = true;
        playedMenuSound = false; // Para que suene el sonido del menu al final de la transicion
    }

    private static void playCustomSound(String soundName) {
        try {
            // Looks the sound up under the the_stalker namespace. An unregistered name plays
            // nothing, and errors are only printed.
            SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("the_stalker", soundName));
            if (sound != null) {
                Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119752_(sound, 1.0F));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Global static noise
    @SubscribeEvent
    public static void onScreenRenderPost(ScreenEvent.Render.Post event) {
        if (!useNormalMenu) {
            Screen screen = event.getScreen();
            if (screen instanceof TitleScreen 
            || screen instanceof SelectWorldScreen 
            || screen instanceof JoinMultiplayerScreen 
            || screen instanceof OptionsScreen 
            || screen instanceof CreateWorldScreen) {
                // The title screen gets no noise until the intro image is done. With
                // introStartTime still unset, the noise is drawn anyway.
                if (screen instanceof TitleScreen && introStartTime != -1L) {
                    long elapsed = System.currentTimeMillis() - introStartTime;
                    // No dibujar ningun efecto durante la intro
                    if (elapsed < FADE_OUT_2_END) {
                        return;
                    }
                }
                GuiGraphics guiGraphics = event.getGuiGraphics();
                int width = screen.f_96543_;
                int height = screen.f_96544_;
                // Forty random rows are drawn per frame, each 1 to 2 px tall with alpha 8 to 27 in
                // grey 0x666666, at new positions each frame so they flicker. Math.max keeps
                // nextInt's bound at least 1 when the height is zero.
                for (int i = 0; i < 40; i++) {
                    int staticY = RANDOM.nextInt(Math.max(height, 1));
                    int staticH = RANDOM.nextInt(2) + 1;
                    int alpha = RANDOM.nextInt(20) + 8;
                    int color = (alpha << 24) | 0x660000 | 0x006600 | 0x000066;
                    guiGraphics.m_280509_(0, staticY, width, staticY + staticH, color);
                }
            }
        }
    }
}
