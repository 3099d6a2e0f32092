// Stand-in for CycleButton: a button that steps through a list of values on each press and reports the new value.
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractButton {
    private final Component name;
    private final List<T> values;
    private final Function<T, Component> label;
    private final Consumer<T> onChange;
    private T value;

    public CycleButton(int x, int y, int width, int height, Component name, List<T> values, T value, Function<T, Component> label, Consumer<T> onChange) {
        super(x, y, width, height, name);
        this.name = name;
        this.values = values;
        this.label = label;
        this.onChange = onChange;
        setValue(value);
    }

    public T m_168883_() { return value; }

    /** Shows a value without reporting it. */
    public void setValue(T value) {
        this.value = value;
        m_93666_(Component.m_237113_(name.getString() + ": " + label.apply(value).getString()));
    }

    public void m_5691_() {
        setValue(values.get((values.indexOf(value) + 1) % values.size()));
        onChange.accept(value);
    }
}
