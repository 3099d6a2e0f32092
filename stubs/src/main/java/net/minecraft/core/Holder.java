// Stand-in for Minecraft's Holder: a handle on a registry value (Forge makes it a Supplier).
package net.minecraft.core;

import java.util.function.Supplier;
import net.minecraft.tags.TagKey;

public interface Holder<T> extends Supplier<T> {
    boolean m_203656_(TagKey<T> tag);

    static <T> Holder<T> m_205709_(T value) { return new Direct<>(value); }

    class Direct<T> implements Holder<T> {
        private final T value;

        public Direct(T value) { this.value = value; }

        public T get() { return value; }

        public boolean m_203656_(TagKey<T> tag) { return false; }

        public String toString() { return "Direct{" + value + "}"; }
    }
}
