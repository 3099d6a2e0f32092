// Stand-in for Forge's ForgeRegistry: entries kept in insertion order; the vanilla holder class is loaded on first look-up so its constants are present.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> key;
    private final String vanillaHolder;
    private boolean bootstrapped;
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

    public ForgeRegistry(ResourceKey<Registry<V>> key, String vanillaHolder) {
        this.key = key;
        this.vanillaHolder = vanillaHolder;
    }

    private void bootstrap() {
        if (bootstrapped) return;
        bootstrapped = true;
        if (vanillaHolder == null) return;
        try {
            Class.forName(vanillaHolder, true, ForgeRegistry.class.getClassLoader());
        } catch (ClassNotFoundException ignored) {
        }
    }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey() { return key; }

    @Override
    public V getValue(ResourceLocation id) {
        bootstrap();
        // An unknown id gives null in this stub, unlike Forge, which gives the default value of a
        // defaulted registry such as blocks.
        return id == null ? null : byId.get(id);
    }

    @Override
    public ResourceLocation getKey(V value) {
        bootstrap();
        // An unregistered value gives null here, where Forge gives a defaulted registry's default
        // key.
        return byValue.get(value);
    }

    @Override
    public boolean containsKey(ResourceLocation id) {
        bootstrap();
        return byId.containsKey(id);
    }

    @Override
    public boolean containsValue(V value) {
        bootstrap();
        return byValue.containsKey(value);
    }

    @Override
    public Collection<V> getValues() {
        bootstrap();
        return Collections.unmodifiableCollection(byId.values());
    }

    @Override
    public Set<ResourceLocation> getKeys() {
        bootstrap();
        return Collections.unmodifiableSet(byId.keySet());
    }

    @Override
    public void register(ResourceLocation id, V value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.m_135782_());
        byId.put(id, value);
        byValue.put(value, id);
    }
}
