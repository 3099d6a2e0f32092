// Stand-in for ToastComponent: the toasts on screen, kept in a list; hidden ones drop out.
package net.minecraft.client.gui.components.toasts;

import java.util.ArrayList;
import java.util.List;

public class ToastComponent {
    public final List<Toast> toasts = new ArrayList<>();

    public void addToast(Toast toast) { toasts.add(toast); }

    public <T extends Toast> T m_94926_(Class<? extends T> type, Object token) {
        toasts.removeIf(t -> t instanceof TutorialToast tt && tt.isHidden());
        for (Toast t : toasts)
            if (type.isAssignableFrom(t.getClass()) && t.getToken().equals(token)) return type.cast(t);
        return null;
    }
}
