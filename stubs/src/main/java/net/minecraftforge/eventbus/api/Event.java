// Stand-in for Forge's Event: base of all events, with cancellation (for @Cancelable classes) and a result (for @HasResult classes).
package net.minecraftforge.eventbus.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class Event {
    public enum Result {
        DENY, DEFAULT, ALLOW;
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface HasResult {
    }

    private boolean canceled;
    private Result result = Result.DEFAULT;

    public Event() {
    }

    private boolean marked(Class<? extends java.lang.annotation.Annotation> mark) {
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass())
            if (c.isAnnotationPresent(mark)) return true;
        return false;
    }

    public boolean isCancelable() { return marked(Cancelable.class); }

    public boolean isCanceled() { return canceled; }

    public void setCanceled(boolean cancel) {
        if (!isCancelable())
            throw new UnsupportedOperationException("Attempted to call Event#setCanceled() on a non-cancelable event of type: " + getClass().getName());
        canceled = cancel;
    }

    /**
     * Has no hasResult or phase accessors, unlike Forge's Event.
     */
    public Result getResult() { return result; }

    public void setResult(Result value) { result = value; }
}
