// Stand-in for Forge's ForgeConfigSpec: values defined by path with comments; a value throws until its TOML file is loaded.
package net.minecraftforge.common;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlFormat;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;
    private boolean loaded;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
    }

    public boolean isLoaded() { return loaded; }

    /** Writes the file with the defaults and comments when absent (or a key is missing or of the wrong type), then reads the values. */
    public void load(Path file) {
        boolean existed = Files.exists(file);
        try (CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance())
                .onFileNotFound(FileNotFoundAction.CREATE_EMPTY).preserveInsertionOrder().sync().build()) {
            config.load();
            boolean changed = !existed;
            for (ConfigValue<?> value : values) {
                Object read = config.get(value.path);
                if (read == null || !value.defaultValue.getClass().isInstance(read)) {
                    config.set(value.path, value.defaultValue);
                    changed = true;
                    read = value.defaultValue;
                }
                if (value.comment != null) config.setComment(value.path, value.comment);
                value.accept(read);
            }
            if (changed) {
                sectionComments.forEach(config::setComment);
                config.save();
            }
        }
        loaded = true;
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            if (comment != null) sectionComments.put(List.copyOf(path), comment);
            comment = null;
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        private List<String> pathOf(String name) {
            List<String> full = new ArrayList<>(path);
            full.add(name);
            return full;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            BooleanValue value = new BooleanValue(pathOf(name), defaultValue, comment);
            values.add(value);
            comment = null;
            return value;
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(values), new LinkedHashMap<>(sectionComments));
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T defaultValue;
        private final String comment;
        private T value;
        private boolean loaded;

        ConfigValue(List<String> path, T defaultValue, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
        }

        @SuppressWarnings("unchecked")
        void accept(Object read) {
            value = (T) read;
            loaded = true;
        }

        public List<String> getPath() { return path; }

        @Override
        public T get() {
            if (!loaded) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return value;
        }

        /**
         * Only the in-memory value changes and nothing reaches the file, whereas Forge's set
         * writes into the loaded config; called before load, get still throws because loaded stays
         * false.
         */
        public void set(T newValue) { value = newValue; }
    }

    public static class BooleanValue extends ForgeConfigSpec.ConfigValue<Boolean> {
        BooleanValue(List<String> path, Boolean defaultValue, String comment) {
            super(path, defaultValue, comment);
        }
    }
}
