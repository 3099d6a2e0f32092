// Stand-in for net.minecraft.client.gui.components.AbstractSliderButton: skeleton.
package net.minecraft.client.gui.components;


public abstract class AbstractSliderButton extends AbstractWidget {
}
