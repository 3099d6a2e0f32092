// Stand-in for net.minecraftforge.client.event.ViewportEvent: skeleton.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class ViewportEvent extends Event {
    public static class ComputeFogColor extends ViewportEvent {
    }
    public static class RenderFog extends ViewportEvent {
    }
}
