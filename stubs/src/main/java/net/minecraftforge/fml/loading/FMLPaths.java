// Stand-in for Forge's FMLPaths: the game folder (system property standin.gamedir, default "run") and its config folder.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public enum FMLPaths {
    GAMEDIR, CONFIGDIR;

    public Path get() {
        Path game = Paths.get(System.getProperty("standin.gamedir", "run")).toAbsolutePath();
        Path path = this == GAMEDIR ? game : game.resolve("config");
        try {
            Files.createDirectories(path);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return path;
    }
}
