// Stand-in for net.minecraftforge.client.event.ScreenEvent: skeleton.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class ScreenEvent extends Event {
    public static class BackgroundRendered extends ScreenEvent {
    }
    public static class Init extends ScreenEvent {
        public static class Post extends ScreenEvent.Init {
        }
    }
    public static class KeyPressed extends ScreenEvent {
        public static class Pre extends ScreenEvent.KeyPressed {
        }
    }
    public static class MouseButtonPressed extends ScreenEvent {
        public static class Pre extends ScreenEvent.MouseButtonPressed {
        }
    }
    public static class Opening extends ScreenEvent {
    }
    public static class Render extends ScreenEvent {
        public static class Pre extends ScreenEvent.Render {
        }
        public static class Post extends ScreenEvent.Render {
        }
    }
}
