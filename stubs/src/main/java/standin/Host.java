// Stand-in for the game itself: loads the mods on the class path, opens a single-player world, joins one player and ticks it.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Configurator;
import org.apache.logging.log4j.core.config.Property;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.worldselection.WorldCreationUiState;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.level.storage.WorldData;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class Host {
    /** Every line logged since the host started (tests read it). */
    public static final List<String> LOG = new ArrayList<>();

    public final ModLoader loader;
    public final Minecraft client;
    /** The world open now and the player in it (the create-world screen's Create button opens another). */
    public MinecraftServer server;
    public ServerPlayer player;
    private int printedServer, printedClient, worlds;

    private Host(ModLoader loader, Minecraft client) {
        this.loader = loader;
        this.client = client;
    }

    /**
     * Starts the game once per process: loads the mods (setting standin.mods adds the other mods' stand-ins by id), opens the world
     * in gameDir, joins one player and runs the first tick.
     */
    public static Host start(Path gameDir) throws Exception {
        System.setProperty("standin.gamedir", gameDir.toAbsolutePath().toString());
        keepLog();
        FMLEnvironment.dist = Dist.CLIENT;
        ModList.get().add("torsarel_api");
        // Ids from standin.mods join the mod list without any mod code, unlike FML, which lists
        // only the mods it found and loaded.
        for (String id : System.getProperty("standin.mods", "").split(",")) if (!id.isBlank()) ModList.get().add(id.trim());
        ModLoader loader = ModLoader.load();
        loader.runLoadSequence();
        OtherMods.load();
        for (String config : loader.mixinConfigs()) Mixins.apply(config, Host.class.getClassLoader(), true);
        Minecraft client = new Minecraft();
        client.m_91152_(null);
        Host host = new Host(loader, client);
        client.standinCreateWorld = settings -> {
            try {
                host.stop();
                // The Create button always reopens as world1, world2 and so on, in the order the
                // worlds are opened in this process; the game names the folder after the typed
                // world name.
                host.open(new WorldData("world" + ++host.worlds, settings.m_267823_(), settings.m_267761_() == WorldCreationUiState.SelectedGameMode.CREATIVE),
                        settings.m_267816_());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        };
        host.open(new WorldData("world", true, false), Difficulty.NORMAL); // survival, commands allowed
        return host;
    }

    /** Opens the world GAMEDIR/saves/<name> with its settings, joins the player and runs the first tick. */
    private void open(WorldData world, Difficulty difficulty) throws Exception {
        server = new IntegratedServer(world, difficulty);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.m_129892_().m_82094_()));
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
        player = join(server, "Player");
        printedServer = 0;
        client.standinJoin(server, player);
        client.m_91152_(null);
        tick(1);
    }

    private static void keepLog() {
        Configurator.setRootLevel(Level.INFO);
        LoggerContext ctx = (LoggerContext) LogManager.getContext(false);
        AbstractAppender kept = new AbstractAppender("kept", null, null, true, Property.EMPTY_ARRAY) {
            @Override
            public void append(LogEvent event) {
                synchronized (LOG) {
                    LOG.add(event.getMessage().getFormattedMessage());
                }
            }
        };
        kept.start();
        ctx.getConfiguration().addAppender(kept);
        ctx.getRootLogger().addAppender(kept);
    }

    /** The login: every mod channel must accept the peer's version (standin.peer.<channel> plays a peer with another one). */
    private static ServerPlayer join(MinecraftServer server, String name) throws Exception {
        for (SimpleChannel channel : NetworkRegistry.channels()) {
            // The peer's version comes from a system property and defaults to the channel's own;
            // Forge gets it from the other side during login.
            String peer = System.getProperty("standin.peer." + channel.getName(), channel.getVersion());
            if (!channel.serverAccepts(peer) || !channel.clientAccepts(peer))
                throw new IllegalStateException("Connection refused: channel " + channel.getName() + " refuses version " + peer);
        }
        ServerLevel overworld = server.m_129783_();
        ServerPlayer player = new ServerPlayer(server, overworld, new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name));
        new ServerGamePacketListenerImpl(player);
        if (server.m_129910_().standinCreative()) {
            Abilities abilities = player.m_150110_();
            abilities.f_35934_ = abilities.f_35936_ = abilities.f_35937_ = true;
        }
        File saved = playerFile(server, player);
        if (saved.isFile()) player.m_20258_(NbtIo.m_128937_(saved));
        overworld.m_7967_(player);
        server.m_6846_().standinAdd(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    private static File playerFile(MinecraftServer server, ServerPlayer player) {
        return new File(server.standinWorldFolder(), "playerdata/" + player.m_20148_() + ".dat");
    }

    /** Runs n game ticks: the server's, then the client's. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            // Server and client tick in turn on one thread; in the game the integrated server
            // ticks on its own thread.
            server.tickServer();
            client.standinTick();
        }
    }

    /** Types a line into the chat: "/..." runs as the player's command through the client's connection, like the game. */
    public void chat(String line) {
        if (line.startsWith("/")) client.f_91074_.f_108617_.m_246623_(line.substring(1));
        else player.seen("chat", "<" + player.m_36316_().getName() + "> " + line);
        tick(1);
    }

    /** Leaves and saves the world. */
    public void stop() throws Exception {
        if (client.f_91074_ != null) client.standinLeave();
        File saved = playerFile(server, player);
        saved.getParentFile().mkdirs();
        NbtIo.m_128944_(player.m_20240_(new CompoundTag()), saved);
        server.m_6846_().standinRemove(player);
        server.stop();
    }

    private void print() {
        while (printedServer < player.seen.size()) {
            String line = player.seen.get(printedServer++);
            if (!line.startsWith("packet: ClientboundSetTimePacket")) System.out.println("[player] " + line);
        }
        while (printedClient < client.seen.size()) System.out.println("[client] " + client.seen.get(printedClient++));
    }

    public static void main(String[] args) throws Exception {
        Host host = start(Paths.get(System.getProperty("standin.gamedir", "run")));
        ConcurrentLinkedQueue<String> typed = new ConcurrentLinkedQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) typed.add(line);
            } catch (Exception ignored) {
            }
            typed.add("/stop");
        });
        reader.setDaemon(true);
        reader.start();
        System.out.println("World open. Type commands as in the chat (/silence info); /stop saves and quits.");
        while (true) {
            // Each pass aims at 50 ms, the game's 20 ticks per second; a late pass sleeps zero and
            // the loop goes on from there.
            long next = System.currentTimeMillis() + 50;
            for (String line; (line = typed.poll()) != null; ) {
                if (line.isBlank()) continue;
                if (line.trim().equals("/stop")) {
                    host.stop();
                    host.print();
                    System.exit(0);
                }
                host.chat(line.trim());
            }
            host.tick(1);
            host.print();
            Thread.sleep(Math.max(0, next - System.currentTimeMillis()));
        }
    }
}
