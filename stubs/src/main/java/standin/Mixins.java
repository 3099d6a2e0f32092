// Stand-in for the Mixin runtime: applies a mod's mixin config by calling each @Inject(at = HEAD) handler when the target method runs (its name resolved through the config's refmap).
package standin;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class Mixins {
    /** "target class name#method name" -> handlers (mixin instance and its injected method). */
    private static final Map<String, List<Object[]>> HANDLERS = new HashMap<>();

    private Mixins() {}

    /** Reads a mixin config (package, "mixins" and, on the client, "client", its "refmap") and hooks its HEAD injections. */
    public static void apply(String config, ClassLoader loader, boolean client) throws Exception {
        JsonObject json = read(config, loader);
        JsonObject mappings = json.has("refmap") ? read(json.get("refmap").getAsString(), loader).getAsJsonObject("mappings") : new JsonObject();
        String pkg = json.get("package").getAsString();
        for (String list : client ? new String[] {"mixins", "client"} : new String[] {"mixins", "server"}) {
            if (!json.has(list)) continue;
            for (JsonElement name : json.getAsJsonArray(list)) {
                String mixinName = pkg + "." + name.getAsString();
                JsonObject refmap = mappings.getAsJsonObject(mixinName.replace('.', '/'));
                hook(mixinName, loader, refmap == null ? new JsonObject() : refmap);
            }
        }
    }

    private static JsonObject read(String resource, ClassLoader loader) throws Exception {
        try (InputStream in = loader.getResourceAsStream(resource)) {
            if (in == null) throw new IllegalStateException("mixin resource " + resource + " not found");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** A method as the injection names it, or as the refmap maps it ("Lowner;name(desc)" gives name). */
    private static String resolve(String method, JsonObject refmap) {
        if (!refmap.has(method)) return method;
        String mapped = refmap.get(method).getAsString();
        return mapped.substring(mapped.startsWith("L") ? mapped.indexOf(';') + 1 : 0, mapped.indexOf('('));
    }

    private static void hook(String mixinName, ClassLoader loader, JsonObject refmap) throws Exception {
        // @Mixin is kept in the class file only, so its targets are read with ASM.
        ClassNode node = new ClassNode();
        try (InputStream in = loader.getResourceAsStream(mixinName.replace('.', '/') + ".class")) {
            new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
        }
        List<String> targets = new ArrayList<>();
        for (AnnotationNode a : node.invisibleAnnotations == null ? List.<AnnotationNode>of() : node.invisibleAnnotations) {
            if (!a.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;")) continue;
            for (int i = 0; i < a.values.size(); i += 2)
                if (a.values.get(i).equals("value"))
                    for (Object t : (List<?>) a.values.get(i + 1)) targets.add(((Type) t).getClassName());
        }
        Class<?> mixin = Class.forName(mixinName, true, loader);
        Constructor<?> ctor = mixin.getDeclaredConstructor();
        ctor.setAccessible(true);
        Object instance = ctor.newInstance();
        for (Method m : mixin.getDeclaredMethods()) {
            Inject inject = m.getAnnotation(Inject.class);
            if (inject == null || inject.at().length == 0 || !inject.at()[0].value().equals("HEAD")) continue;
            m.setAccessible(true);
            for (String target : targets)
                for (String method : inject.method())
                    HANDLERS.computeIfAbsent(target + "#" + resolve(method, refmap), k -> new ArrayList<>()).add(new Object[] {instance, m});
        }
    }

    /** Called by a stand-in method at its head: runs every handler injected there. */
    public static void fire(Object target, String method) {
        List<Object[]> handlers = HANDLERS.get(target.getClass().getName() + "#" + method);
        if (handlers == null) return;
        for (Object[] h : handlers) {
            try {
                ((Method) h[1]).invoke(h[0], new CallbackInfo(method, false));
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
            }
        }
    }

    /** Forgets every hook (a new game in the same process). */
    public static void clear() {
        HANDLERS.clear();
    }
}
