// Stand-in for Minecraft's MinecraftServer: the levels (overworld plus data-file dimensions), players, rules, tasks and the tick.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.WorldData;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;
import org.apache.logging.log4j.LogManager;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands();
    private final GameRules gameRules = new GameRules();
    private final WorldData worldData;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private int tickCount;
    private final File worldFolder;
    private Difficulty difficulty = Difficulty.NORMAL;
    private boolean difficultyLocked;

    /** Opens (or creates) the world GAMEDIR/saves/<name> with these settings: the overworld plus a level for every data/<ns>/dimension/<name>.json on the class path. */
    public MinecraftServer(WorldData worldData, Difficulty difficulty) {
        this.worldData = worldData;
        this.difficulty = difficulty;
        worldFolder = FMLPaths.GAMEDIR.get().resolve("saves/" + worldData.m_5462_()).toFile();
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_, -64, Level.overworldGround(), worldFolder));
        for (Map.Entry<ResourceLocation, JsonObject> e : dimensionFiles().entrySet()) {
            ResourceLocation id = e.getKey();
            ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, id);
            // A dimension file for minecraft:overworld is skipped, so the overworld always keeps
            // its built-in ground, while Minecraft lets a data pack replace it.
            if (levels.containsKey(key)) continue;
            File folder = new File(worldFolder, "dimensions/" + id.m_135827_() + "/" + id.m_135815_());
            levels.put(key, dimensionLevel(key, e.getValue(), folder));
        }
    }

    /** A flat level built from the file's flat generator layers (bottom first), or the overworld's ground. */
    private ServerLevel dimensionLevel(ResourceKey<Level> key, JsonObject json, File folder) {
        int minY = 0;
        JsonElement type = json.get("type");
        JsonObject typeJson = type == null ? null : type.isJsonObject() ? type.getAsJsonObject()
            : readJson("data/" + ResourceLocation.parse(type.getAsString()).m_135827_() + "/dimension_type/" + ResourceLocation.parse(type.getAsString()).m_135815_() + ".json");
        if (typeJson != null && typeJson.has("min_y")) minY = typeJson.get("min_y").getAsInt();
        else if (type != null && type.isJsonPrimitive() && type.getAsString().equals("minecraft:overworld")) minY = -64;
        List<Block> column = new ArrayList<>();
        JsonObject generator = json.has("generator") ? json.getAsJsonObject("generator") : new JsonObject();
        JsonObject settings = generator.has("settings") ? generator.getAsJsonObject("settings") : new JsonObject();
        // Reads only a flat generator's layers; with any other generator the column stays empty
        // and the level gets the overworld's ground, where Minecraft generates terrain from that
        // generator.
        if (settings.has("layers")) {
            for (JsonElement layer : settings.getAsJsonArray("layers")) {
                JsonObject l = layer.getAsJsonObject();
                Block block = ForgeRegistries.BLOCKS.getValue(ResourceLocation.parse(l.get("block").getAsString()));
                for (int i = 0; i < l.get("height").getAsInt(); i++) column.add(block == null ? Blocks.f_50069_ : block);
            }
        }
        if (column.isEmpty()) return new ServerLevel(this, key, -64, Level.overworldGround(), folder);
        return new ServerLevel(this, key, minY, column.toArray(new Block[0]), folder);
    }

    private static JsonObject readJson(String resource) {
        try (InputStream in = MinecraftServer.class.getClassLoader().getResourceAsStream(resource)) {
            if (in == null) return null;
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) { return JsonParser.parseReader(r).getAsJsonObject(); }
        } catch (Exception e) {
            LogManager.getLogger().warn("Could not read {}", resource, e);
            return null;
        }
    }

    /** Every data/<ns>/dimension/<name>.json in the class path's folders and jars. */
    private static Map<ResourceLocation, JsonObject> dimensionFiles() {
        List<String> names = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            Path root = Paths.get(entry);
            try {
                if (Files.isDirectory(root.resolve("data"))) {
                    try (Stream<Path> files = Files.walk(root.resolve("data"))) {
                        files.forEach(p -> names.add(root.relativize(p).toString().replace(File.separatorChar, '/')));
                    }
                } else if (entry.endsWith(".jar") && Files.isRegularFile(root)) {
                    try (JarFile jar = new JarFile(root.toFile())) {
                        for (Enumeration<? extends java.util.zip.ZipEntry> en = jar.entries(); en.hasMoreElements(); ) names.add(en.nextElement().getName());
                    }
                }
            } catch (Exception e) {
                LogManager.getLogger().warn("Could not scan {}", entry, e);
            }
        }
        Map<ResourceLocation, JsonObject> found = new LinkedHashMap<>();
        for (String n : names) {
            String[] parts = n.split("/");
            if (parts.length != 4 || !parts[0].equals("data") || !parts[2].equals("dimension") || !parts[3].endsWith(".json")) continue;
            JsonObject json = readJson(n);
            if (json != null) found.put(new ResourceLocation(parts[1], parts[3].substring(0, parts[3].length() - 5)), json);
        }
        return found;
    }

    public File standinWorldFolder() { return worldFolder; }

    public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); }

    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }

    public PlayerList m_6846_() { return playerList; }

    public PlayerList getPlayerList() { return m_6846_(); }

    public Commands m_129892_() { return commands; }

    public GameRules m_129900_() { return gameRules; }

    public WorldData m_129910_() { return worldData; }

    public void m_129827_(Difficulty difficulty, boolean force) {
        // Keeps the difficulty in this server's field and tells no player, unlike Minecraft, which
        // stores it in the world data, forces HARD in hardcore worlds and sends the change to each
        // player.
        if (force || !difficultyLocked) this.difficulty = difficulty;
    }

    public void m_129958_(boolean locked) { difficultyLocked = locked; }

    public Difficulty standinDifficulty() { return difficulty; }

    /** Runs the task on the next server tick; any thread may hand one in. */
    public void execute(Runnable task) { tasks.add(task); }

    /** Server ticks run so far. */
    public int m_129921_() { return tickCount; }

    public int getTickCount() { return m_129921_(); }

    /** One server tick: ServerTickEvent START, each level (LevelTickEvent around it), each player (PlayerTickEvent around it), queued tasks, ServerTickEvent END. */
    public void tickServer() {
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : levels.values()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, level));
            level.standinTick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, level));
        }
        for (ServerPlayer player : new ArrayList<>(playerList.m_11314_())) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            player.m_8119_();
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
        // Runs only the tasks queued when this loop starts: with 3 queued, a task that queues one
        // more leaves it for the next tick. Minecraft's execute runs a task at once when called on
        // the server thread, but here it always waits for a tick.
        for (int n = tasks.size(); n > 0; n--) tasks.poll().run();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    /** Saves every level's dirty data and posts ServerStoppedEvent. */
    public void stop() {
        // Saves only through each level's m_8895_(); Minecraft's shutdown also saves players and
        // chunks.
        for (ServerLevel level : levels.values()) level.m_8895_().save();
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(this));
    }
}
