// Stand-in for LanguageManager: the selected language code.
package net.minecraft.client.resources.language;

public class LanguageManager {
    private String selected = "en_us";

    public String m_264236_() { return selected; }

    public String getSelected() { return m_264236_(); }

    public void setSelected(String code) { selected = code; }
}
