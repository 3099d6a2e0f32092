// Stand-in for FML's mod loading: finds mods by META-INF/mods.toml, constructs @Mod classes, registers @EventBusSubscriber classes, runs the load sequence.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    private static final Logger LOGGER = LogManager.getLogger("ModLoader");

    /** One loaded mod: its id, the class-path root holding its mods.toml, its MOD bus and loading context, its @Mod instance. */
    public record LoadedMod(String modId, Path root, IEventBus modBus, ModLoadingContext context, Object instance) {
    }

    private static ModLoader instance;
    private final ClassLoader classLoader;
    private boolean sequenceDone;
    private final List<LoadedMod> mods = new ArrayList<>();
    private final List<String> mixinConfigs = new ArrayList<>();
    private final Map<ResourceKey<CreativeModeTab>, List<ItemLike>> tabContents = new LinkedHashMap<>();

    private ModLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    /**
     * Finds every mod on the class path, constructs it and registers its subscribers (Dist from FMLEnvironment.dist).
     * As in the game, mods are loaded once per process: a second call returns the same loader.
     */
    public static ModLoader load() {
        return load(Thread.currentThread().getContextClassLoader());
    }

    public static synchronized ModLoader load(ClassLoader classLoader) {
        // Any later call returns this first loader, whatever class loader it is given.
        if (instance != null) return instance;
        ModLoader loader = instance = new ModLoader(classLoader);
        try {
            Enumeration<URL> found = classLoader.getResources("META-INF/mods.toml");
            while (found.hasMoreElements()) loader.loadRoot(found.nextElement());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return loader;
    }

    public List<LoadedMod> mods() { return mods; }

    public List<String> modIds() { return mods.stream().map(LoadedMod::modId).toList(); }

    /** The mixin config files the mods.toml files name ([[mixins]] config="..."). */
    public List<String> mixinConfigs() { return mixinConfigs; }

    public IEventBus modBus(String modId) {
        for (LoadedMod mod : mods) if (mod.modId.equals(modId)) return mod.modBus;
        return null;
    }

    /** What each creative tab got from BuildCreativeModeTabContentsEvent. */
    public Map<ResourceKey<CreativeModeTab>, List<ItemLike>> tabContents() { return tabContents; }

    /** Posts an event on every mod's MOD bus, in load order. */
    public void postModBus(Event event) {
        for (LoadedMod mod : mods) mod.modBus.post(event);
    }

    private void loadRoot(URL tomlUrl) throws IOException {
        Config toml;
        try (InputStream in = tomlUrl.openStream()) {
            toml = new TomlParser().parse(in);
        }
        Path root = rootOf(tomlUrl);
        List<String> ids = new ArrayList<>();
        List<Config> modEntries = toml.get("mods");
        if (modEntries != null) for (Config entry : modEntries) ids.add(entry.get("modId"));
        List<Config> mixins = toml.get("mixins");
        if (mixins != null) for (Config entry : mixins) mixinConfigs.add(entry.get("config"));
        List<Class<?>> classes = scan(root);
        Map<String, LoadedMod> byId = new HashMap<>();
        // Mods are constructed one after another on this thread; FML constructs them in parallel
        // on worker threads.
        for (String id : ids) {
            IEventBus bus = new EventBus();
            ModLoadingContext context = new ModLoadingContext(id, bus);
            ModList.get().add(id);
            Object modObject = null;
            for (Class<?> c : classes) {
                Mod mod = c.getAnnotation(Mod.class);
                if (mod == null || !mod.value().equals(id)) continue;
                ModLoadingContext.setActive(context);
                try {
                    Constructor<?> ctor = c.getDeclaredConstructor();
                    ctor.setAccessible(true);
                    modObject = ctor.newInstance();
                } catch (ReflectiveOperationException e) {
                    // A failing constructor throws at once; FML collects loading errors and
                    // reports them together.
                    throw new RuntimeException("Failed to construct mod " + id, e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e);
                } finally {
                    ModLoadingContext.setActive(null);
                }
            }
            LoadedMod loaded = new LoadedMod(id, root, bus, context, modObject);
            mods.add(loaded);
            byId.put(id, loaded);
            LOGGER.info("Loaded mod {} from {}", id, root);
        }
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null || !Arrays.asList(sub.value()).contains(FMLEnvironment.dist)) continue;
            try {
                Class.forName(c.getName(), true, classLoader); // FML initialises each subscriber class as it registers it
            } catch (ClassNotFoundException e) {
                throw new IOException(e);
            }
            if (sub.bus() == Mod.EventBusSubscriber.Bus.FORGE) {
                MinecraftForge.EVENT_BUS.register(c);
            } else {
                LoadedMod owner = sub.modid().isEmpty() ? (ids.isEmpty() ? null : byId.get(ids.get(0))) : byId.get(sub.modid());
                if (owner != null) owner.modBus.register(c);
            }
        }
    }

    /** Posts a setup event on every mod's bus, then runs the work they queued. */
    private void setup(Supplier<ParallelDispatchEvent> make) {
        // Setup events run one mod after another on this thread; FML posts them in parallel and
        // runs the enqueued work afterwards on the main thread.
        List<ParallelDispatchEvent> events = new ArrayList<>();
        for (LoadedMod mod : mods) {
            ParallelDispatchEvent event = make.get();
            mod.modBus.post(event);
            events.add(event);
        }
        events.forEach(ParallelDispatchEvent::runQueuedWork);
    }

    private static Path rootOf(URL tomlUrl) throws IOException {
        if (tomlUrl.getProtocol().equals("jar"))
            return Paths.get(((JarURLConnection) tomlUrl.openConnection()).getJarFileURL().getPath());
        try {
            return Paths.get(tomlUrl.toURI()).getParent().getParent();
        } catch (java.net.URISyntaxException e) {
            throw new IOException(e);
        }
    }

    /** Every class in a class-path root (directory or jar), loaded without initialising; classes that can't load are skipped. */
    private List<Class<?>> scan(Path root) throws IOException {
        List<String> names = new ArrayList<>();
        if (Files.isDirectory(root)) {
            try (Stream<Path> files = Files.walk(root)) {
                files.filter(p -> p.toString().endsWith(".class"))
                        .forEach(p -> names.add(root.relativize(p).toString().replace('\\', '/')));
            }
        } else {
            try (JarFile jar = new JarFile(root.toFile())) {
                jar.stream().filter(e -> e.getName().endsWith(".class")).forEach(e -> names.add(e.getName()));
            }
        }
        names.sort(null); // name order, so listeners of one event are registered (and run) in the same order on every machine
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            if (name.endsWith("module-info.class") || name.endsWith("package-info.class")) continue;
            String className = name.substring(0, name.length() - 6).replace('/', '.');
            try {
                classes.add(Class.forName(className, false, classLoader));
            } catch (ClassNotFoundException | LinkageError e) {
                LOGGER.debug("Skipping {}: {}", className, e.toString());
            }
        }
        return classes;
    }

    /**
     * The load sequence: registration (RegisterEvent per registry: sounds, blocks, items, entity types, menus, then others such as
     * creative tabs), EntityAttributeCreationEvent, config loading, FMLCommonSetupEvent (+ queued work), on the client
     * FMLClientSetupEvent (+ queued work) and EntityRenderersEvent.RegisterRenderers, then BuildCreativeModeTabContentsEvent per tab.
     */
    public void runLoadSequence() {
        if (sequenceDone) return;
        sequenceDone = true;
        for (ForgeRegistry<?> registry : List.copyOf(ForgeRegistries.all())) postModBus(new RegisterEvent(registry));

        Map<EntityType<? extends LivingEntity>, AttributeSupplier> attributes = new LinkedHashMap<>();
        postModBus(new EntityAttributeCreationEvent(attributes));
        attributes.forEach(DefaultAttributes::put);

        // Every registered config loads here, server configs too; FML loads server configs per
        // world when the server starts.
        for (LoadedMod mod : mods) for (ModConfig config : mod.context.getConfigs()) config.load();

        setup(FMLCommonSetupEvent::new);

        if (FMLEnvironment.dist.isClient()) {
            setup(FMLClientSetupEvent::new);
            // Renderers are created once, right after registration; the game creates them again
            // each time resources reload.
            EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
            postModBus(renderers);
            renderers.standinCreate();
        }

        List<ResourceKey<CreativeModeTab>> tabs = new ArrayList<>();
        for (Field f : CreativeModeTabs.class.getFields()) {
            if (!Modifier.isStatic(f.getModifiers()) || f.getType() != ResourceKey.class) continue;
            try {
                @SuppressWarnings("unchecked") ResourceKey<CreativeModeTab> key = (ResourceKey<CreativeModeTab>) f.get(null);
                tabs.add(key);
            } catch (IllegalAccessException ignored) {
            }
        }
        for (ResourceLocation id : ForgeRegistries.registry(Registries.f_279569_).getKeys())
            tabs.add(ResourceKey.m_135785_(Registries.f_279569_, id));
        // Each tab's contents are built once and kept; the game fires this event again whenever it
        // rebuilds the tabs.
        for (ResourceKey<CreativeModeTab> key : tabs) {
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(key);
            postModBus(event);
            tabContents.put(key, event.getEntries());
        }
    }
}
