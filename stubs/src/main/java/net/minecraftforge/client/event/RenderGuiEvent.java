// Stand-in for net.minecraftforge.client.event.RenderGuiEvent: skeleton.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class RenderGuiEvent extends Event {
    public static class Pre extends RenderGuiEvent {
    }
    public static class Post extends RenderGuiEvent {
    }
}
