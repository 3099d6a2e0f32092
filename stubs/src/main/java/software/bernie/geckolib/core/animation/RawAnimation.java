// Stand-in for GeckoLib's RawAnimation: a chain of named animation stages (played once or looped).
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;

public class RawAnimation {
    private final List<String> stages = new ArrayList<>();

    public static RawAnimation begin() { return new RawAnimation(); }

    public RawAnimation thenPlay(String name) { stages.add(name); return this; }
    /**
     * Stages are plain names tagged " (loop)"; GeckoLib keeps Stage objects with a loop type.
     */
    public RawAnimation thenLoop(String name) { stages.add(name + " (loop)"); return this; }
    public List<String> getAnimationStages() { return stages; }

    @Override
    public boolean equals(Object o) { return o instanceof RawAnimation r && r.stages.equals(stages); }
    @Override
    public int hashCode() { return stages.hashCode(); }
    @Override
    public String toString() { return String.join(", ", stages); }
}
