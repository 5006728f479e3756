/*
 * Common entry point that only logs: a warning and an early return on a server, an info line
 * otherwise.
 */
package me.sage.lunartweaks;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Lunartweaks implements ModInitializer {
    public static final Logger LOGGER = LoggerFactory.getLogger("LunarTweaks");
    @Override
    public void onInitialize() {
        // Compares the environment type's text form case-insensitively rather than comparing the
        // enum constant itself.
        if (FabricLoader.getInstance().getEnvironmentType().toString().equalsIgnoreCase("SERVER")) {
            LOGGER.warn("LunarTweaks is a client-side mod and has been deactivated on the server.");
            return;
        } else {
            LOGGER.info("Initializing mod.");
        }

    }
}
