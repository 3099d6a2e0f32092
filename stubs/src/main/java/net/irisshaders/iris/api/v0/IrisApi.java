// Stand-in for Iris's public API: whether a shader pack is in use (only with "iris" in standin.mods).
package net.irisshaders.iris.api.v0;

import net.irisshaders.iris.Iris;
import standin.OtherMods;

public class IrisApi {
    static {
        OtherMods.need("iris");
    }

    private static final IrisApi INSTANCE = new IrisApi();

    public static IrisApi getInstance() { return INSTANCE; }

    public boolean isShaderPackInUse() { return Iris.standinPackInUse() != null; }
}
