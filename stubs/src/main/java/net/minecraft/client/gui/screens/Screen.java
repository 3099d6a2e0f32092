// Stand-in for Screen: a screen with a title, size, and the widgets it shows (children/renderables), so clicks and keys reach them.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.components.tabs.TabNavigationBar;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class Screen implements Renderable, GuiEventListener {
    protected final Component title;
    public int f_96543_;
    public int f_96544_;
    protected Font f_96547_;
    protected Minecraft f_96541_;
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<Renderable> renderables = new ArrayList<>();

    protected Screen(Component title) { this.title = title; }

    public Component m_96636_() { return title; }

    public Minecraft getMinecraft() { return f_96541_; }

    /** Sets the screen up for the given size: clears its widgets, runs m_7856_ and posts ScreenEvent.Init.Post. */
    public void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        children.clear();
        renderables.clear();
        m_7856_();
        // No ScreenEvent.Init.Pre is posted, so listeners cannot cancel m_7856_ as they can in the
        // game; only Init.Post goes out.
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this, Collections.unmodifiableList(children), this::standinAdd, this::standinRemove));
    }

    protected void m_7856_() {}

    public void m_86600_() {}

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable r : new ArrayList<>(renderables)) r.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    public void m_280273_(GuiGraphics graphics) {
        // Always draws the gradient the game uses when a world is loaded; with no world the game
        // draws another background instead.
        graphics.m_280024_(0, 0, f_96543_, f_96544_, 0xC0101010, 0xD0101010);
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.BackgroundRendered(this, graphics));
    }

    public boolean m_7043_() { return true; }

    public boolean m_6913_() { return true; }

    public void m_7861_() {}

    public void m_7379_() { f_96541_.m_91152_(null); }

    public boolean m_7933_(int key, int scanCode, int modifiers) {
        if (key == 256 && m_6913_()) {
            m_7379_();
            return true;
        }
        // Asks every child in order until one takes the key, where the game sends keys to its
        // focused child.
        for (GuiEventListener l : new ArrayList<>(children)) if (l.m_7933_(key, scanCode, modifiers)) return true;
        return false;
    }

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // No focus or drag state is kept, so m_7979_ keeps its default false and drags never reach
        // a slider through a screen, unlike the game.
        for (GuiEventListener l : new ArrayList<>(children)) if (l.m_6375_(mouseX, mouseY, button)) return true;
        return false;
    }

    protected <T extends GuiEventListener & Renderable & NarratableEntry> T m_142416_(T widget) {
        standinAdd(widget);
        return widget;
    }

    public List<? extends GuiEventListener> m_6702_() { return children; }

    /** Adds a listener (and, if it renders, to the render list) - what Init.Post's addListener does. */
    public void standinAdd(GuiEventListener listener) {
        children.add(listener);
        if (listener instanceof Renderable r) renderables.add(r);
    }

    public void standinRemove(GuiEventListener listener) {
        children.remove(listener);
        renderables.remove(listener);
    }

    /** The visible widget whose message reads as the given text (or null). */
    public AbstractWidget standinFind(String message) {
        List<GuiEventListener> all = new ArrayList<>(children);
        for (GuiEventListener l : children) if (l instanceof TabNavigationBar bar) all.addAll(bar.m_6702_());
        for (GuiEventListener l : all)
            if (l instanceof AbstractWidget w && w.f_93624_ && w.m_6035_() != null && w.m_6035_().getString().equals(message)) return w;
        return null;
    }
}
