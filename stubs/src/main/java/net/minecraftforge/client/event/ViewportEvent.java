// Stand-in for Forge's ViewportEvent: fog distance/shape and fog colour for the frame, changeable by mods.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.shaders.FogShape;

import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class ViewportEvent extends Event {
    public static class ComputeFogColor extends ViewportEvent {
        private float red, green, blue;

        public ComputeFogColor(float red, float green, float blue) {
            this.red = red;
            this.green = green;
            this.blue = blue;
        }

        /**
         * Only red can be read back here, though Forge's event also has getGreen and getBlue.
         */
        public float getRed() { return red; }

        public void setRed(float red) { this.red = red; }

        public void setGreen(float green) { this.green = green; }

        public void setBlue(float blue) { this.blue = blue; }
    }

    @Cancelable
    public static class RenderFog extends ViewportEvent {
        /**
         * Near distance and fog shape can be set but not read in this stub, unlike Forge's
         * getNearPlaneDistance and getFogShape.
         */
        private float nearPlaneDistance, farPlaneDistance;
        private FogShape fogShape;

        public RenderFog(float near, float far, FogShape shape) {
            this.nearPlaneDistance = near;
            this.farPlaneDistance = far;
            this.fogShape = shape;
        }

        public float getFarPlaneDistance() { return farPlaneDistance; }

        public void setNearPlaneDistance(float near) { nearPlaneDistance = near; }

        public void setFarPlaneDistance(float far) { farPlaneDistance = far; }

        public void setFogShape(FogShape shape) { fogShape = shape; }
    }
}
