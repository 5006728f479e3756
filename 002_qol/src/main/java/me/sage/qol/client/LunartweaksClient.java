/*
 * Client entrypoint that loads the shared config, registers a key binding, and opens
 * CustomCrosshairScreen whenever that binding fires.
 */
package me.sage.qol.client;

import me.sage.qol.Lunartweaks;
import me.sage.qol.client.screen.CustomCrosshairScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;

@Environment(EnvType.CLIENT)
public class LunartweaksClient implements ClientModInitializer {

    /**
     * Created and loaded when the class initializes; the mixins read their settings through this
     * single static instance.
     */
    public static final LWConfig CONFIG = LWConfig.createAndLoad();
    private static final Logger LOGGER = Lunartweaks.LOGGER;


    // Keybind to open the crosshair customization screen (default key Right Shift)
    private static final class_304 OPEN_CROSSHAIR_MENU_KEYBIND = new class_304(
            "key.lunartweaks.open_crosshair_menu",
            GLFW.GLFW_KEY_RIGHT_SHIFT,
            "key.categories.lunartweaks" // Category visible in the controls menu
    );

    @Override
    public void onInitializeClient() {

        KeyBindingHelper.registerKeyBinding(OPEN_CROSSHAIR_MENU_KEYBIND);
        // The end-of-tick listener is registered only once the client-started event fires, and it
        // is then run every tick.
        ClientLifecycleEvents.CLIENT_STARTED.register(client -> {
            ClientTickEvents.END_CLIENT_TICK.register(client1 -> {
                // Loops until method_1434 returns false, calling openCrosshairMenu once for each
                // true result.
                while (OPEN_CROSSHAIR_MENU_KEYBIND.method_1434()) {
                    openCrosshairMenu();
                }
            });
        });
    }

    private void openCrosshairMenu() {
        // Builds a new screen instance on every call and hands it to method_1507.
        class_310 client = class_310.method_1551();

        // Open the custom crosshair screen
        client.method_1507(
                new CustomCrosshairScreen()
        );
    }
}
