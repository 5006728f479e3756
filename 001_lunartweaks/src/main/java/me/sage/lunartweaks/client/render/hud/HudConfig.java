package me.sage.lunartweaks.client.render.hud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * The HUD's own file, config/lunartweaks/hud_config.json: the active profile's name, the live
 * widget settings and the remembered HUD visibility of the sprint and crystal modules. Profiles
 * are separate files written by HudManager.
 */
@Environment(EnvType.CLIENT)
public class HudConfig {
    public static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File FILE = new File("config/lunartweaks/hud_config.json");

    public String activeProfile = "Default";
    public Map<String, WidgetSettings> widgets = new HashMap<>();
    public boolean toggleSprintHudMemory = true;
    public boolean crystalOptimizerHudMemory = true;

    /**
     * A missing or unreadable file gives the defaults.
     */
    public static HudConfig load() {
        if (FILE.exists()) {
            try (FileReader reader = new FileReader(FILE)) {
                HudConfig config = GSON.fromJson(reader, HudConfig.class);
                if (config != null) return config;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new HudConfig();
    }

    public void save() {
        FILE.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(FILE)) {
            GSON.toJson(this, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * One widget's saved state. Defaults equal HudWidget's field defaults; customToggles holds each
     * extra setting by label, booleans as 1 or 0.
     */
    @Environment(EnvType.CLIENT)
    public static class WidgetSettings {
        public int x = 80;
        public int y = 10;
        public float scale = 1.0f;
        public Integer snapX = null;
        public Integer snapY = null;
        public String snapXSide = "NONE";
        public String snapYSide = "NONE";
        public String anchor = "NONE";
        public boolean enabled = true;
        public boolean background = true;
        public boolean borderEnabled = true;
        public boolean titleEnabled = true;
        public boolean editorPreview = true;
        public int backgroundColor = 0xC00C0C0C;
        public int borderColor = 0xFFAAAAAA;
        public int textColor = 0xFFFFFFFF;
        public Map<String, Integer> customToggles = new HashMap<>();
    }

    /**
     * A saved profile: every widget's settings and the mod settings at save time.
     */
    @Environment(EnvType.CLIENT)
    public static class ProfileData {
        public Map<String, WidgetSettings> widgets = new HashMap<>();
        public ModSettings modSettings;
    }

    /**
     * Mod-level settings kept in a profile. Boxed, so null means the profile did not save that
     * value and loading it leaves the current one alone.
     */
    @Environment(EnvType.CLIENT)
    public static class ModSettings {
        public Boolean betterCrosshairEnabled;
        public Boolean hideCrosshairOnF5;
        public Boolean showCrosshairCooldown;
        public String crosshairCooldownHex;
        public Integer crosshairSize;
        public String crosshairShape;
        public Integer crosshairMainColor;
        public String crosshairPixelGrid;
        public Boolean f3FixEnabled;
        public Boolean f3FloatNumbers;
        public Boolean f3DirectionIncluded;
        public String f3CustomText;
        public Boolean crystalOptimizer;
        public Boolean nameTagOnF5;
        public Boolean toggleSprintEnabled;
    }
}
