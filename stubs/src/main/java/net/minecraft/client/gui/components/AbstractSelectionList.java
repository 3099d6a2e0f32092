// Stand-in for net.minecraft.client.gui.components.AbstractSelectionList: skeleton.
package net.minecraft.client.gui.components;


public abstract class AbstractSelectionList<E> extends AbstractWidget {
}
