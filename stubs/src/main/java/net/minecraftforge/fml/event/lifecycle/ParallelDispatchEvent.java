// Stand-in for Forge's ParallelDispatchEvent: a setup event whose enqueued work runs after all its listeners.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

public class ParallelDispatchEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable runnable) {
        work.add(runnable);
        return CompletableFuture.completedFuture(null);
    }

    /** Stand-in: the loader runs the queued work after posting. */
    public void runQueuedWork() {
        for (Runnable r : work) r.run();
        work.clear();
    }
}
