package me.sage.lunartweaks.client.render.hud;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.sage.lunartweaks.client.LunartweaksClient;
import me.sage.lunartweaks.client.MyConfigModel;
import me.sage.lunartweaks.client.render.CrosshairRender;
import me.sage.lunartweaks.client.render.hud.widget.ArmorWidget;
import me.sage.lunartweaks.client.render.hud.widget.CPSWidget;
import me.sage.lunartweaks.client.render.hud.widget.CoordsWidget;
import me.sage.lunartweaks.client.render.hud.widget.CrystalWidget;
import me.sage.lunartweaks.client.render.hud.widget.FPSWidget;
import me.sage.lunartweaks.client.render.hud.widget.ItemPickupWidget;
import me.sage.lunartweaks.client.render.hud.widget.LocalTimeWidget;
import me.sage.lunartweaks.client.render.hud.widget.PingWidget;
import me.sage.lunartweaks.client.render.hud.widget.PotionWidget;
import me.sage.lunartweaks.client.render.hud.widget.ToggleSprintWidget;
import me.sage.lunartweaks.client.screen.widgets.DrawCrosshair;
import me.sage.lunartweaks.client.util.ModuleRegistry;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_156;
import net.minecraft.class_310;

import org.lwjgl.PointerBuffer;
import org.lwjgl.system.MemoryUtil;
import org.lwjgl.util.tinyfd.TinyFileDialogs;

@Environment(EnvType.CLIENT)
public class HudManager {
    /**
     * Relative path, so it resolves against the process working directory.
     */
    private static final File PROFILE_DIR = new File("config/lunartweaks/profiles");
    private static HudConfig config;

    // Widget singletons
    public static ItemPickupWidget     ITEM_WIDGET         = new ItemPickupWidget();
    public static PotionWidget         POTION_WIDGET       = new PotionWidget();
    public static ArmorWidget          ARMOR_WIDGET        = new ArmorWidget();
    public static CrystalWidget        CRYSTAL_WIDGET      = new CrystalWidget();
    public static FPSWidget            FPS_WIDGET          = new FPSWidget();
    public static ToggleSprintWidget   TOGGLE_WIDGET       = new ToggleSprintWidget();
    public static CPSWidget            CPS_WIDGET          = new CPSWidget();
    public static PingWidget           PING_WIDGET         = new PingWidget();
    public static CoordsWidget         COORDS_WIDGET       = new CoordsWidget();
    public static LocalTimeWidget      LOCAL_TIME_WIDGET   = new LocalTimeWidget();

    /**
     * Array order is update/render order, so later widgets draw over earlier ones. Only widgets
     * listed here are rendered, saved into profiles or given loaded settings.
     */
    private static final HudWidget[] WIDGETS = {
            ITEM_WIDGET, POTION_WIDGET, ARMOR_WIDGET, CRYSTAL_WIDGET,
            FPS_WIDGET, TOGGLE_WIDGET, CPS_WIDGET, PING_WIDGET,
            COORDS_WIDGET,  LOCAL_TIME_WIDGET
    };

    /** The live crosshair widget instance, if one exists. */
    public static DrawCrosshair activeCrosshairWidget = null;

    // ── Init ──────────────────────────────────────────────────────────────────

    public static void init() {
        // Must run first: every other method reads config.
        config = HudConfig.load();

        // Ensure profile directory exists
        if (!PROFILE_DIR.exists()) PROFILE_DIR.mkdirs();

        // If no profiles exist, create "Default" from the default layout
        if (getProfileNames().isEmpty()) {
            // Resets widgets to the factory layout before saving, so the first "Default" profile
            // holds that layout rather than whatever state the widgets were constructed with.
            // Saving also makes "Default" the active profile.
            applyDefaultLayout();
            saveCurrentAsProfile("Default");
        }

        // Load the active profile
        loadProfile(config.activeProfile);

        // A disabled widget skips update() as well as render().
        HudRenderCallback.EVENT.register((context, tickCounter) -> {
            for (HudWidget widget : WIDGETS) {
                if (!widget.enabled) continue;
                widget.update();
                widget.render(context);
            }
        });

        // Writes the active profile on JVM exit, from a separate thread.
        Runtime.getRuntime().addShutdownHook(new Thread(
                HudManager::savePositions, "HudConfig-Shutdown"
        ));
    }

    // ── Profile management ────────────────────────────────────────────────────

    public static void saveCurrentAsProfile(String name) {
        HudConfig.ProfileData pd = new HudConfig.ProfileData();

        // Sync current HUD state into the main config map first
        for (HudWidget widget : WIDGETS) {
            // A widget with no entry yet, for example one missing from an older profile, gets a
            // fresh one instead of a null.
            HudConfig.WidgetSettings s = config.widgets.computeIfAbsent(widget.id, k -> new HudConfig.WidgetSettings());
            widget.saveSettings(s);

            // Deep copy to profile data
            String json = HudConfig.GSON.toJson(s);
            // The JSON round trip yields an object independent of config.widgets. An explicit null
            // map in the JSON comes back null, so it is replaced with an empty one.
            HudConfig.WidgetSettings copy = HudConfig.GSON.fromJson(json, HudConfig.WidgetSettings.class);
            if (copy.customToggles == null) copy.customToggles = new HashMap<>();
            pd.widgets.put(widget.id, copy);
        }

        // Capture mod-level settings
        pd.modSettings = captureModSettings();

        // Save to file
        File file = new File(PROFILE_DIR, name + ".json");
        // A write failure is printed and leaves the active profile and the config as they were.
        try (FileWriter writer = new FileWriter(file)) {
            HudConfig.GSON.toJson(pd, writer);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        config.activeProfile = name;
        config.save();
    }

    /** Updates the settings map for a specific widget based on its current live state. */
    public static void syncWidgetToMap(HudWidget widget) {
        HudConfig.WidgetSettings s = config.widgets.computeIfAbsent(widget.id, k -> new HudConfig.WidgetSettings());
        widget.saveSettings(s);
    }

    public static void loadProfile(String name) {
        File file = new File(PROFILE_DIR, name + ".json");
        // A missing file falls back to "Default" once. If "Default" is missing too, the recursion
        // stops there and nothing changes.
        if (!file.exists()) {
            if (!name.equals("Default")) loadProfile("Default");
            return;
        }

        try (FileReader reader = new FileReader(file)) {
            HudConfig.ProfileData pd = HudConfig.GSON.fromJson(reader, HudConfig.ProfileData.class);
            // An empty file parses to null and leaves the current state untouched.
            if (pd != null) {
                // Cleared before refilling, so widgets absent from the profile have no entry and
                // keep their live state when settings are applied.
                config.widgets.clear();
                for (Map.Entry<String, HudConfig.WidgetSettings> entry : pd.widgets.entrySet()) {
                    HudConfig.WidgetSettings ws = entry.getValue();
                    // Post-load migration for maps
                    if (ws.customToggles == null) ws.customToggles = new HashMap<>();
                    config.widgets.put(entry.getKey(), ws);
                }
                applySavedSettings();

                // Restore mod-level settings
                restoreModSettings(pd.modSettings);

                config.activeProfile = name;
                // Runs after mod settings are restored and before the config is saved.
                ModuleRegistry.init();
                config.save();
            }
        } catch (Exception e) {
            // An exception after the clear above leaves config.widgets partly filled, and
            // activeProfile still names the previous profile.
            e.printStackTrace();
        }
    }

    public static List<String> getProfileNames() {
        // Only a lowercase ".json" suffix is listed, the name that load and delete build.
        String[] files = PROFILE_DIR.list((dir, name) -> name.endsWith(".json"));
        List<String> names = new ArrayList<>();
        if (files != null) {
            // Strips the five characters of ".json", e.g. "PvP.json" becomes "PvP".
            for (String f : files) names.add(f.substring(0, f.length() - 5));
        }
        return names;
    }

    public static void deleteProfile(String name) {
        // "Default" can never be deleted, in any letter case. It is the fallback for missing or
        // deleted profiles.
        if (name.equalsIgnoreCase("Default")) return;
        File file = new File(PROFILE_DIR, name + ".json");
        if (file.exists()) {
            if (file.delete()) {
                // The active profile changes only when the delete actually succeeded.
                if (config.activeProfile.equals(name)) loadProfile("Default");
            }
        }
    }

    // ── Mod Settings Capture / Restore ────────────────────────────────────────

    /**
     * Captures the current mod-level settings from the live LWConfig instance
     * and returns them as a ModSettings snapshot.
     */
    public static HudConfig.ModSettings captureModSettings() {
        var ms = new HudConfig.ModSettings();
        var cfg = LunartweaksClient.CONFIG;

        // Gadgets / Crosshair
        ms.betterCrosshairEnabled   = cfg.crosshair_section.BetterCrosshairEnabled();
        ms.hideCrosshairOnF5        = cfg.crosshair_section.HideCrosshairOnF5();
        ms.showCrosshairCooldown    = cfg.crosshair_section.ShowCrosshairCooldown();
        ms.crosshairCooldownHex     = cfg.crosshair_section.CrosshairCooldownHexInt();
        ms.crosshairSize            = cfg.crosshair_section.crosshair_size();
        ms.crosshairShape           = cfg.crosshair_section.cross_s().name();
        ms.crosshairMainColor       = CrosshairRender.getMainColor();
        // Capture the live grid from the actively-rendering widget
        if (activeCrosshairWidget != null) {
            ms.crosshairPixelGrid = activeCrosshairWidget.getCellGridJson();
        } else {
            ms.crosshairPixelGrid = DrawCrosshair.getGridJsonFromFile();
        }

        // F3 Fix
        ms.f3FixEnabled             = cfg.f3fix_section.F3FixEnabled();
        ms.f3FloatNumbers           = cfg.f3fix_section.FloatNumbers();
        ms.f3DirectionIncluded      = cfg.f3fix_section.DirectionIncluded();
        ms.f3CustomText             = cfg.f3fix_section.CustomizableF3C();

        // Other
        ms.crystalOptimizer         = cfg.other_section.crystalOptimizer();
        ms.nameTagOnF5             = cfg.other_section.nameTagOnF5();

        // Vanilla Sprint Toggle
        class_310 client = class_310.method_1551();
        // Records false when field_1690 is null.
        ms.toggleSprintEnabled = client.field_1690 != null && client.field_1690.method_42450().method_41753();

        return ms;
    }

    /**
     * Restores mod-level settings from a ModSettings snapshot into the live LWConfig.
     * Called on profile load.
     */
    public static void restoreModSettings(HudConfig.ModSettings ms) {
        // A profile with no modSettings leaves every mod setting as it is.
        if (ms == null) return;
        var cfg = LunartweaksClient.CONFIG;

        // Gadgets / Crosshair
        if (ms.betterCrosshairEnabled != null) cfg.crosshair_section.BetterCrosshairEnabled(ms.betterCrosshairEnabled);
        if (ms.hideCrosshairOnF5 != null)      cfg.crosshair_section.HideCrosshairOnF5(ms.hideCrosshairOnF5);
        if (ms.showCrosshairCooldown != null)  cfg.crosshair_section.ShowCrosshairCooldown(ms.showCrosshairCooldown);
        if (ms.crosshairSize != null)          cfg.crosshair_section.crosshair_size(ms.crosshairSize);
        if (ms.crosshairCooldownHex != null)   cfg.crosshair_section.CrosshairCooldownHexInt(ms.crosshairCooldownHex);
        if (ms.crosshairShape != null) {
            try {
                // valueOf throws for an unknown constant name. It is swallowed, so the current
                // shape stays.
                cfg.crosshair_section.cross_s(MyConfigModel.Crosshair.Cross_s.valueOf(ms.crosshairShape));
            } catch (Exception ignored) {}
        }
        // Restore main color
        if (ms.crosshairMainColor != null) {
            CrosshairRender.saveMainColorOnly(ms.crosshairMainColor);
        }
        // Restore the grid — write the file AND load it into the live widget.
        if (ms.crosshairPixelGrid != null) {
            // The file is written even with no live widget, so a widget created later picks up the
            // restored grid.
            DrawCrosshair.saveGridJsonToFile(ms.crosshairPixelGrid);
            if (activeCrosshairWidget != null) {
                activeCrosshairWidget.loadFromGridJson(ms.crosshairPixelGrid);
            }
        }
        // Make the crosshair render pipeline reload shape + color
        CrosshairRender.markDirty();

        // F3 Fix
        if (ms.f3FixEnabled != null)           cfg.f3fix_section.F3FixEnabled(ms.f3FixEnabled);
        if (ms.f3FloatNumbers != null)         cfg.f3fix_section.FloatNumbers(ms.f3FloatNumbers);
        if (ms.f3DirectionIncluded != null)    cfg.f3fix_section.DirectionIncluded(ms.f3DirectionIncluded);
        if (ms.f3CustomText != null)           cfg.f3fix_section.CustomizableF3C(ms.f3CustomText);

        // Other
        if (ms.crystalOptimizer != null)       cfg.other_section.crystalOptimizer(ms.crystalOptimizer);
        if (ms.nameTagOnF5 != null)            cfg.other_section.nameTagOnF5(ms.nameTagOnF5);

        // Vanilla Sprint Toggle
        class_310 client = class_310.method_1551();
        // Skipped entirely when field_1690 is null.
        if (ms.toggleSprintEnabled != null && client.field_1690 != null) {
            client.field_1690.method_42450().method_41748(ms.toggleSprintEnabled);
            client.field_1690.method_1640();
        }

        // Everything restored above is saved in a single call at the end.
        cfg.save();
    }

    public static void openImportDialog() {
        // Run in a separate thread to avoid blocking the Minecraft game loop
        new Thread(() -> {
            // Native memory outside the GC: the pointer buffer and the pattern string. Both must
            // stay valid while the dialog runs and are released by memFree afterwards.
            PointerBuffer patterns = MemoryUtil.memAllocPointer(1);
            ByteBuffer pattern = MemoryUtil.memUTF8("*.json");
            patterns.put(pattern);
            patterns.flip();

            String path = TinyFileDialogs.tinyfd_openFileDialog(
                    "Import LunarTweaks Profile", null, patterns, "Profile Files (.json)", false);

            MemoryUtil.memFree(patterns);
            MemoryUtil.memFree(pattern);

            // null means the dialog was cancelled.
            if (path != null) {
                File selectedFile = new File(path);
                if (importProfile(selectedFile)) {
                    // The imported profile is only added to the list, not activated
                    System.out.println("Imported profile: " + selectedFile.getName());
                }
            }
        }, "LunarTweaks-FileDialog").start();
    }

    public static boolean importProfile(File sourceFile) {
        // Only a lowercase ".json" suffix is accepted here.
        if (!sourceFile.exists() || !sourceFile.getName().endsWith(".json")) return false;
        if (!PROFILE_DIR.exists()) PROFILE_DIR.mkdirs();

        // The source file name becomes the profile name. An existing profile with that name is
        // overwritten.
        File destFile = new File(PROFILE_DIR, sourceFile.getName());
        try {
            Files.copy(sourceFile.toPath(), destFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void openProfileFolder() {
        // Use Minecraft's built-in utility to open the folder in the system file explorer
        class_156.method_668().method_672(PROFILE_DIR);
    }

    // ── Apply methods ─────────────────────────────────────────────────────────

    public static void applySavedSettings() {
        for (HudWidget widget : WIDGETS) {
            HudConfig.WidgetSettings s = config.widgets.get(widget.id);
            // Widgets without an entry keep their current state.
            if (s != null) widget.applySettings(s);
        }
    }

    public static void applyDefaultLayout() {
        var defaults = DefaultWidgetFactory.createDefaultLayout();
        config.widgets.clear();
        config.widgets.putAll(defaults);
        applySavedSettings();
    }

    /**
     * Runs from the shutdown hook and overwrites the active profile's file.
     */
    public static void savePositions() {
        // Sync all widgets back to the map
        for (HudWidget widget : WIDGETS) {
            syncWidgetToMap(widget);
        }
        // Save the current active profile to disk
        saveCurrentAsProfile(config.activeProfile);
    }

    // ── Accessors ─────────────────────────────────────────────────────────────

    public static HudConfig getConfig() { return config; }
    public static String getActiveProfile() { return config.activeProfile; }
    /**
     * Returns the internal array itself, not a copy.
     */
    public static HudWidget[] getAllWidgets() { return WIDGETS; }
}
