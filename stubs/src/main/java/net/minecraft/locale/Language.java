// Stand-in for Minecraft's Language: translation text by key; none is shipped, so an unknown key reads as itself.
package net.minecraft.locale;

import java.util.Map;

public abstract class Language {
    private static Language instance = of(Map.of());

    public static Language m_128107_() { return instance; }

    public static Language of(Map<String, String> table) {
        return new Language() {
            public String m_6834_(String key) { return table.getOrDefault(key, key); }
        };
    }

    public abstract String m_6834_(String key);
}
