// Stand-in for TutorialToast: a tutorial hint card that can be hidden.
package net.minecraft.client.gui.components.toasts;

import net.minecraft.network.chat.Component;

public class TutorialToast implements Toast {
    private boolean hidden;

    public TutorialToast(Component title) {}

    public void m_94968_() { hidden = true; }

    public boolean isHidden() { return hidden; }
}
