/*
 * Immutable description of one toggleable module: its display title and category plus callbacks
 * that read the state, apply a requested new state and open settings.
 */
package me.sage.lunartweaks.client.util;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ModuleData {
    public final String title;
    public final String category;
    public final Supplier<Boolean> isEnabled;
    public final Consumer<Boolean> toggle;
    /**
     * May be null; ModuleWidget then ignores clicks in the gear corner.
     */
    public final Runnable openSettings;
    public final boolean isConfigTab;

    public ModuleData(String title, String category, boolean isConfigTab, Supplier<Boolean> isEnabled, Consumer<Boolean> toggle, Runnable openSettings) {
        this.title = title;
        this.category = category;
        this.isConfigTab = isConfigTab;
        this.isEnabled = isEnabled;
        this.toggle = toggle;
        this.openSettings = openSettings;
    }

    /**
     * Shorthand that sets isConfigTab to false.
     */
    public ModuleData(String title, String category, Supplier<Boolean> isEnabled, Consumer<Boolean> toggle, Runnable openSettings) {
        this(title, category, false, isEnabled, toggle, openSettings);
    }
}
