/*
 * Client entry point that loads the configuration when the class is first used and registers a key
 * binding whose default key is right shift. Once the client has started, it initializes
 * HudManager. After that, it checks the binding at the end of every tick and opens HudEditorScreen
 * once for each press.
 */
package me.sage.lunartweaks.client;

import me.sage.lunartweaks.client.render.hud.HudManager;
import me.sage.lunartweaks.client.screen.HudEditorScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_11719;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class LunartweaksClient implements ClientModInitializer {
    /**
     * Created during class initialization, before onInitializeClient runs, so other classes can
     * read CONFIG at any later point.
     */
    public static final LWConfig CONFIG = LWConfig.createAndLoad();
    public static final class_11719 CUSTOM_FONT_REGULAR = new class_11719.class_11721(class_2960.method_60655("lunartweaks", "default"));
    public static final class_11719 CUSTOM_FONT_BOLD = new class_11719.class_11721(class_2960.method_60655("lunartweaks", "bold"));
    private static final class_304 OPEN_HUD_EDITOR_KEYBIND = new class_304(
            "key.lunartweaks.open_crosshair_menu",    // Le ID de traducción (para el nombre en Opciones)
            GLFW.GLFW_KEY_RIGHT_SHIFT,                // La tecla por defecto (Aquí es Shift derecho)
            class_304.class_11900.method_74698(class_2960.method_60654("lunartweaks")) // La categoría en el menú de Opciones
    );

    @Override
    public void onInitializeClient() {
        KeyBindingHelper.registerKeyBinding(OPEN_HUD_EDITOR_KEYBIND);

        // The tick listener is registered inside this callback, so key checks start only after
        // HudManager.init has run.
        ClientLifecycleEvents.CLIENT_STARTED.register(client -> {
            HudManager.init();

            ClientTickEvents.END_CLIENT_TICK.register(client1 -> {
                // Takes each pending press of the key, so one press opens the editor once.
                while (OPEN_HUD_EDITOR_KEYBIND.method_1436()) {
                    openHudEditor();
                }
            });
        });
    }
    /**
     * Builds a new HudEditorScreen on every call and passes it to method_1507 of the instance from
     * method_1551; nothing is cached between presses.
     */
    private void openHudEditor() {
        class_310 client = class_310.method_1551();
        client.method_1507(new HudEditorScreen());
    }
}
