// Stand-in for Iris's config: shader pack name and switch, kept in config/iris.properties.
package net.irisshaders.iris.config;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.minecraftforge.fml.loading.FMLPaths;

public class IrisConfig {
    private final Path file = FMLPaths.CONFIGDIR.get().resolve("iris.properties");
    private final Properties values = new Properties();

    public IrisConfig() {
        if (Files.isRegularFile(file)) try (Reader in = Files.newBufferedReader(file)) {
            values.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void setShaderPackName(String name) { values.setProperty("shaderPack", name); }

    public void setShadersEnabled(boolean enabled) { values.setProperty("enableShaders", String.valueOf(enabled)); }

    public void save() throws IOException {
        Files.createDirectories(file.getParent());
        try (Writer out = Files.newBufferedWriter(file)) {
            values.store(out, null);
        }
    }

    public String standinPackName() { return values.getProperty("shaderPack"); }

    public boolean standinEnabled() { return Boolean.parseBoolean(values.getProperty("enableShaders")); }
}
