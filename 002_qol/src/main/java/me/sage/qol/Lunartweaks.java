/*
 * Common mod entrypoint that only logs: in a server environment it warns and returns early,
 * otherwise it logs that initialization has started.
 */
package me.sage.qol;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Lunartweaks implements ModInitializer {
	public static final Logger LOGGER = LoggerFactory.getLogger("LunarTweaks");

	
	@Override
	public void onInitialize() {
		
		if (FabricLoader.getInstance().getEnvironmentType().toString().equalsIgnoreCase("SERVER")) {
			LOGGER.warn("LunarTweaks is a client-side mod and has been deactivated on the server.");
			return;
		}

		LOGGER.info("Initializing mod.");
		
		
	}
}
