// Stand-in for net.minecraftforge.fml.common.Mod: skeleton.
package net.minecraftforge.fml.common;


public @interface Mod {
    public @interface EventBusSubscriber {
        public enum Bus {
            FORGE, MOD;
        }
    }
}
