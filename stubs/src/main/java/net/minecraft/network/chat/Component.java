// Stand-in for Minecraft's Component: chat text, literal or translatable.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.brigadier.Message;
import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component extends Message, FormattedText {
    ComponentContents m_214077_();

    MutableComponent m_6881_();

    static MutableComponent m_237113_(String text) { return new MutableComponent(new LiteralContents(text)); }

    static MutableComponent literal(String text) { return m_237113_(text); }

    static MutableComponent m_237115_(String key) { return m_237110_(key); }

    static MutableComponent translatable(String key) { return m_237115_(key); }

    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(new TranslatableContents(key, args));
    }

    static MutableComponent m_237119_() { return m_237113_(""); }

    class Serializer {
        public static String m_130703_(Component c) { return json(c).toString(); }

        /**
         * Writes only the text, or the translation key with its arguments; Minecraft's serializer
         * also writes the style and any appended siblings.
         */
        private static JsonObject json(Component c) {
            JsonObject o = new JsonObject();
            if (c.m_214077_() instanceof TranslatableContents t) {
                o.addProperty("translate", t.m_237508_());
                if (!t.args().isEmpty()) {
                    JsonArray with = new JsonArray();
                    for (Object a : t.args()) {
                        if (a instanceof Component ac) with.add(json(ac));
                        else with.add(String.valueOf(a));
                    }
                    o.add("with", with);
                }
            } else {
                o.addProperty("text", c.getString());
            }
            return o;
        }
    }
}
