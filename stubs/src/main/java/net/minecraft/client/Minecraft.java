// Stand-in for Minecraft (the client): screen, local player and level, options, sounds; ticked by the host, which also clicks and types.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraft.client.renderer.entity.EntityRenderer;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.shaders.FogShape;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.toasts.ToastComponent;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.WinScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.language.LanguageManager;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundGameEventPacket;
import net.minecraft.network.protocol.game.ClientboundOpenBookPacket;
import net.minecraft.nbt.ListTag;
import net.minecraft.client.gui.screens.worldselection.WorldCreationUiState;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTimePacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSoundEntityPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;

public class Minecraft {
    private static Minecraft instance;
    public ClientLevel f_91073_, level;
    public LocalPlayer f_91074_, player;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font(), font = f_91062_;
    public Screen f_91080_;
    public MultiPlayerGameMode f_91072_;
    public HitResult f_91077_;
    /** What is shown on the client, as "kind: text" (screen, draw, sound, title, subtitle...). */
    public final List<String> seen = new ArrayList<>();
    /** Every text drawn in the last frame. */
    public List<String> lastFrame = List.of();
    /** Every fill and texture painted in the last frame (GuiGraphics.painted). */
    public List<String> lastPainted = List.of();
    /** Where the mouse is (moved by standinClick). */
    public double mouseX, mouseY;
    /** Fog and hand of the last frame, as the mods left them. */
    public ViewportEvent.RenderFog fog;
    public ViewportEvent.ComputeFogColor fogColor;
    public boolean handHidden;
    public Overlay overlay;
    public ServerData currentServer;
    public boolean stopped;
    private final Window window = new Window(427, 240);
    private final SoundManager soundManager = new SoundManager(this);
    private final MusicManager musicManager = new MusicManager();
    private final TextureManager textureManager = new TextureManager();
    private final LanguageManager languageManager = new LanguageManager();
    private final ToastComponent toasts = new ToastComponent();
    private final ResourceManager resourceManager = new ResourceManager() {};
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private MinecraftServer server;
    private Entity cameraEntity;

    /** Makes the client; from now on it is what m_91087_ returns. */
    public Minecraft() { instance = this; }

    public static Minecraft m_91087_() { return instance; }

    public static Minecraft getInstance() { return m_91087_(); }

    public void seen(String kind, String text) { seen.add(kind + ": " + text); }

    public void m_91152_(Screen screen) {
        standin.Mixins.fire(this, "m_91152_");
        // Unlike Minecraft, which also replaces a null screen with the death screen (or a respawn)
        // when the player is dying, this stub handles only the case with no level.
        if (screen == null && f_91073_ == null) screen = new TitleScreen();
        if (screen != null) {
            ScreenEvent.Opening opening = new ScreenEvent.Opening(f_91080_, screen);
            if (MinecraftForge.EVENT_BUS.post(opening)) return;
            screen = opening.getNewScreen();
        }
        Screen old = f_91080_;
        if (old != null && old != screen) old.m_7861_();
        f_91080_ = screen;
        if (screen == null) {
            seen("screen", "none");
            return;
        }
        screen.m_6575_(this, window.m_85445_(), window.m_85446_());
        String title = screen.m_96636_().getString();
        seen("screen", screen.getClass().getSimpleName() + (title.isEmpty() ? "" : " \"" + title + "\""));
    }

    /**
     * Unlike Minecraft, whose execute runs a task at once when called on the client thread outside
     * another task, this stub always queues it, so execute also waits for the next standinTick.
     */
    public void m_6937_(Runnable task) { tasks.add(task); }

    /** Runs the task on the next client tick; any thread may hand one in. */
    public void execute(Runnable task) { m_6937_(task); }

    public void m_91118_(Entity entity) { cameraEntity = entity; }

    public Entity m_91288_() { return cameraEntity != null ? cameraEntity : f_91074_; }

    public SoundManager m_91106_() { return soundManager; }

    public MusicManager m_91397_() { return musicManager; }

    public void m_91395_() {
        stopped = true;
        seen("client", "stop");
    }

    public Overlay m_91265_() { return overlay; }

    public Window m_91268_() { return window; }

    public Window getWindow() { return m_91268_(); }

    public ResourceManager m_91098_() { return resourceManager; }

    public LanguageManager m_91102_() { return languageManager; }

    public LanguageManager getLanguageManager() { return m_91102_(); }

    public IntegratedServer m_91092_() { return server instanceof IntegratedServer s ? s : null; }

    public ServerData m_91089_() { return currentServer; }

    /**
     * Unlike Minecraft, which also requires that the integrated server is not published to LAN,
     * this stub checks only the server, the screen and the screen's pause flag.
     */
    public boolean m_91104_() { return m_91092_() != null && f_91080_ != null && f_91080_.m_7043_(); }

    public TextureManager m_91097_() { return textureManager; }

    public ToastComponent m_91300_() { return toasts; }

    /** What the create-world screen's Create button does with the screen's settings: the host opens a new world (by default the screen just closes). */
    public Consumer<WorldCreationUiState> standinCreateWorld = settings -> m_91152_(null);

    /** Joins the world as the given server player: makes the client level and local player, posts LoggingIn. */
    public void standinJoin(MinecraftServer server, ServerPlayer serverPlayer) {
        this.server = server;
        setLevel(new ClientLevel((ServerLevel) serverPlayer.m_9236_()));
        f_91074_ = player = new LocalPlayer(this, f_91073_, serverPlayer);
        f_91072_ = new MultiPlayerGameMode(this);
        f_91074_.standinSync();
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(f_91072_, f_91074_));
    }

    /** Leaves the world: posts LoggingOut and forgets level, player and server. */
    public void standinLeave() {
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(f_91072_, f_91074_));
        setLevel(null);
        f_91074_ = player = null;
        f_91072_ = null;
        cameraEntity = null;
        server = null;
    }

    private void setLevel(ClientLevel newLevel) { f_91073_ = level = newLevel; }

    /** Hands a vanilla packet from the server to the client. */
    public void standinReceive(Packet<?> packet) {
        if (packet instanceof ClientboundSetTimePacket p) {
            if (f_91073_ != null) f_91073_.standinSetTime(p.gameTime(), p.dayTime(), p.daylightCycle());
        } else if (packet instanceof ClientboundSetTitleTextPacket p) {
            seen("title", p.text().getString());
        } else if (packet instanceof ClientboundSetSubtitleTextPacket p) {
            seen("subtitle", p.text().getString());
        } else if (packet instanceof ClientboundSoundEntityPacket p) {
            Entity e = p.entity();
            // Unlike Minecraft, which skips the sound when the entity is not in the client level
            // and binds it to the entity with the packet's seed, this plays it once at the
            // entity's current position with a fresh random seed.
            soundManager.m_120367_(new SimpleSoundInstance(p.sound().get().m_11660_(), p.source(), p.volume(), p.pitch(),
                    SoundInstance.m_235150_(), false, 0, SoundInstance.Attenuation.LINEAR, e.m_20185_(), e.m_20186_(), e.m_20189_(), false));
        } else if (packet instanceof ClientboundSoundPacket p) {
            soundManager.m_120367_(new SimpleSoundInstance(p.sound().get().m_11660_(), p.source(), p.volume(), p.pitch(),
                    SoundInstance.m_235150_(), false, 0, SoundInstance.Attenuation.LINEAR, p.x(), p.y(), p.z(), false));
        } else if (packet instanceof ClientboundStopSoundPacket p) {
            soundManager.m_120386_(p.name(), p.source());
        } else if (packet instanceof ClientboundOpenBookPacket p) {
            // Unlike Minecraft, which opens a book only when the hand holds a written book, this
            // reads the pages tag of any held item; 8 is the NBT string tag type.
            ListTag pages = f_91074_.m_21120_(p.hand()).m_41784_().m_128437_("pages", 8);
            List<String> texts = new ArrayList<>();
            for (int i = 0; i < pages.size(); i++) texts.add(pages.m_128778_(i));
            m_91152_(new BookViewScreen(texts));
        } else if (packet instanceof ClientboundGameEventPacket p && p.event().equals(ClientboundGameEventPacket.f_132157_)) {
            // Unlike Minecraft, which shows the credits only when the event's parameter is 1 and
            // otherwise respawns at once, this stub always opens the credits.
            m_91152_(new WinScreen(true, () -> seen("respawn", "after the credits")));
        }
    }

    /** One client tick: tick events, queued tasks, the local player, the screen, then one frame. */
    public void standinTick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        // Only the tasks waiting when the tick starts run here, so tasks queued during this loop
        // wait a tick; Minecraft's task loop keeps going until the queue is empty.
        for (int n = tasks.size(); n > 0; n--) tasks.poll().run();
        if (f_91074_ != null) {
            f_91074_.standinSync();
            if (f_91073_.serverLevel != f_91074_.serverPlayer.m_9236_()) {
                setLevel(new ClientLevel((ServerLevel) f_91074_.serverPlayer.m_9236_()));
                f_91074_.setLevel(f_91073_);
            }
            Vec3 eye = f_91074_.m_146892_();
            // Only blocks up to 5 blocks along the look direction are hit, whereas Minecraft uses
            // the game mode's pick range and also picks entities.
            f_91077_ = f_91073_.m_45547_(new ClipContext(eye, eye.m_82549_(f_91074_.m_20154_().m_82490_(5.0)),
                    ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, f_91074_));
            MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(f_91074_, f_91074_.f_108618_));
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, f_91074_));
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, f_91074_));
        }
        if (f_91073_ != null) {
            f_91073_.standinTickTime();
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.CLIENT, TickEvent.Phase.START, f_91073_));
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.CLIENT, TickEvent.Phase.END, f_91073_));
        }
        if (f_91080_ != null) f_91080_.m_86600_();
        frame();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** One frame: world fog and hand, the HUD overlays, then the screen; texts drawn are kept, new ones go to seen. */
    private void frame() {
        GuiGraphics g = new GuiGraphics(window.m_85445_(), window.m_85446_());
        int mx = (int) mouseX, my = (int) mouseY;
        if (f_91073_ != null && f_91074_ != null) {
            MinecraftForge.EVENT_BUS.post(fog = new ViewportEvent.RenderFog(0.0F, 192.0F, FogShape.SPHERE));
            MinecraftForge.EVENT_BUS.post(fogColor = new ViewportEvent.ComputeFogColor(0.75F, 0.85F, 1.0F));
            handHidden = MinecraftForge.EVENT_BUS.post(new RenderHandEvent());
            for (Entity e : f_91073_.standinEntities()) {
                EntityRenderer<Entity> r = EntityRenderersEvent.RegisterRenderers.standinRenderer(e.m_6095_());
                if (r != null) r.m_7392_(e, e.m_146908_(), 1.0F, new PoseStack(), null, 0xF000F0);
            }
            if (!f_91066_.f_92062_ && !MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Pre(window, g, 0.0F))) {
                for (VanillaGuiOverlay o : VanillaGuiOverlay.values())
                    MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(window, g, o.type()));
                MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(window, g, 0.0F));
            }
        }
        Screen screen = f_91080_;
        if (screen != null) {
            if (!MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Pre(screen, g, mx, my, 0.0F)))
                screen.m_88315_(g, mx, my, 0.0F);
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, g, mx, my, 0.0F));
        }
        for (String text : g.drawn) if (!lastFrame.contains(text)) seen("draw", text);
        lastFrame = g.drawn;
        lastPainted = g.painted;
    }

    /** A left click at (x, y) on the open screen: MouseButtonPressed.Pre, then the screen's mouseClicked. */
    public boolean standinClick(double x, double y) {
        mouseX = x;
        mouseY = y;
        Screen screen = f_91080_;
        if (screen == null || MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(screen, x, y, 0))) return false;
        return screen.m_6375_(x, y, 0);
    }

    /** Clicks the middle of the visible widget on the open screen whose message reads as given; false if none. */
    public boolean standinPress(String message) {
        AbstractWidget w = f_91080_ == null ? null : f_91080_.standinFind(message);
        return w != null && standinClick(w.m_252754_() + w.m_5711_() / 2.0, w.m_252907_() + w.m_93694_() / 2.0);
    }

    /** A key press (GLFW key code, 256 = Escape) on the open screen: KeyPressed.Pre, then the screen's keyPressed. */
    public boolean standinKey(int key) {
        Screen screen = f_91080_;
        if (screen == null || MinecraftForge.EVENT_BUS.post(new ScreenEvent.KeyPressed.Pre(screen, key, 0, 0))) return false;
        return screen.m_7933_(key, 0, 0);
    }
}
