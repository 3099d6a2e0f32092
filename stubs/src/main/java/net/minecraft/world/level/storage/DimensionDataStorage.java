// Stand-in for Minecraft's DimensionDataStorage: saved data of one dimension, kept in <folder>/data/<name>.dat.
package net.minecraft.world.level.storage;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;
import org.apache.logging.log4j.LogManager;

public class DimensionDataStorage {
    private final File folder;
    private final Map<String, SavedData> cache = new LinkedHashMap<>();

    public DimensionDataStorage(File folder) {
        this.folder = folder;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        SavedData data = cache.get(name);
        if (data == null) {
            File file = new File(folder, name + ".dat");
            try {
                // The file is read as it stands; Minecraft's DimensionDataStorage also brings
                // older saved data up to the current version before loading it.
                data = file.isFile() ? load.apply(NbtIo.m_128937_(file).m_128469_("data")) : create.get();
            } catch (IOException e) {
                LogManager.getLogger().error("Could not load data {}", name, e);
                data = create.get();
            }
            cache.put(name, data);
        }
        return (T) data;
    }

    /** Writes every dirty piece of data back to its file. */
    public void save() {
        for (Map.Entry<String, SavedData> e : cache.entrySet()) {
            if (!e.getValue().m_77764_()) continue;
            CompoundTag root = new CompoundTag();
            // Only the "data" tag is written here, whereas Minecraft's SavedData save also stores
            // a DataVersion beside it.
            root.m_128365_("data", e.getValue().m_7176_(new CompoundTag()));
            try {
                folder.mkdirs();
                NbtIo.m_128944_(root, new File(folder, e.getKey() + ".dat"));
                e.getValue().m_77760_(false);
            } catch (IOException ex) {
                LogManager.getLogger().error("Could not save data {}", e.getKey(), ex);
            }
        }
    }
}
