// Stand-in for Options: the client settings the mods read and change.
package net.minecraft.client;

public class Options {
    public boolean f_92062_;
    public final KeyMapping f_92095_ = new KeyMapping("key.use");
    private final OptionInstance<Double> gamma = new OptionInstance<>("options.gamma", 0.5);
    private final OptionInstance<Boolean> darkMojangStudiosBackground = new OptionInstance<>("Monochrome logo", false);

    public OptionInstance<Double> m_231927_() { return gamma; }

    public OptionInstance<Boolean> m_231838_() { return darkMojangStudiosBackground; }
}
