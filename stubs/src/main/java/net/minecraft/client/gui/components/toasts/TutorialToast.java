// Stand-in for net.minecraft.client.gui.components.toasts.TutorialToast: skeleton.
package net.minecraft.client.gui.components.toasts;


public class TutorialToast implements Toast {
}
