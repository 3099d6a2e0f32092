// Stand-in for OptionInstance: one option value with get and set.
package net.minecraft.client;

public class OptionInstance<T> {
    private final String caption;
    private T value;

    public OptionInstance(String caption, T value) {
        this.caption = caption;
        this.value = value;
    }

    public T m_231551_() { return value; }

    public void m_231514_(T value) { this.value = value; }

    public String toString() { return caption + "=" + value; }
}
