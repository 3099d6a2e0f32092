/*
 * Declares the Forge mod entry point, which only logs a start-up line through the shared API
 * logger.
 */
package org.torsarel.dark_screen;

import net.minecraftforge.fml.common.Mod;

import org.torsarel.torsarel_api.Torsarel_api;

@Mod(Dark_screen.MODID)
public class Dark_screen {
    public static final String MODID = "dark_screen";

    public Dark_screen() {
        Torsarel_api.LOGGER.info("[Dark Screen] init()");

    }
}
