// Stand-in for Minecraft's Util: the platform, whose openUri only records the address (no browser is started).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class Util {
    public static final List<String> OPENED_URIS = new ArrayList<>();

    public static OS m_137581_() { return OS.LINUX; }

    public enum OS {
        LINUX, SOLARIS, WINDOWS, OSX, UNKNOWN;

        public void m_137646_(String uri) { OPENED_URIS.add(uri); }
    }
}
