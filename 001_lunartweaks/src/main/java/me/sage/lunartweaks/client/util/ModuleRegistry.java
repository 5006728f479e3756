/*
 * Builds the static list of ModuleData entries: five fixed modules backed by config values or a
 * game option, then one RENDER entry per remaining HUD widget. The callbacks capture the config
 * and client found at init time and either write a setting, switch a HUD widget or open a settings
 * screen built with a new WidgetBrowserScreen. getModules builds the list lazily, and calling init
 * again rebuilds it.
 */
package me.sage.lunartweaks.client.util;

import java.util.ArrayList;
import java.util.List;

import me.sage.lunartweaks.client.LWConfig;
import me.sage.lunartweaks.client.LunartweaksClient;
import me.sage.lunartweaks.client.render.hud.HudConfig;
import me.sage.lunartweaks.client.render.hud.HudManager;
import me.sage.lunartweaks.client.render.hud.HudWidget;
import me.sage.lunartweaks.client.screen.WidgetBrowserScreen;
import me.sage.lunartweaks.client.screen.settings.CustomCrosshairScreen;
import me.sage.lunartweaks.client.screen.settings.F3FixScreen;
import me.sage.lunartweaks.client.screen.settings.WidgetSettingsScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class ModuleRegistry {
    private static final List<ModuleData> MODULES = new ArrayList<>();

    public static void init() {
        // Clearing first makes a repeated init rebuild the list rather than append duplicates.
        MODULES.clear();
        LWConfig config = LunartweaksClient.CONFIG;
        class_310 client = class_310.method_1551();

        MODULES.add(new ModuleData("Crystal Optimizer", "PVP", false, config.other_section::crystalOptimizer, val -> {
            config.other_section.crystalOptimizer(val);

            HudWidget crystalHud = HudManager.CRYSTAL_WIDGET;
            HudConfig hConfig = HudManager.getConfig();
            if (crystalHud != null && hConfig != null) {
                // Enabling restores the HUD widget only if it was visible when the module was last
                // disabled; disabling records its visibility, then hides it. If the widget or the
                // HUD config is null, no HUD change is made and no profile is saved.
                if (val) {
                    if (hConfig.crystalOptimizerHudMemory) crystalHud.enabled = true;
                } else {
                    hConfig.crystalOptimizerHudMemory = crystalHud.enabled;
                    crystalHud.enabled = false;
                }
                HudManager.saveCurrentAsProfile(HudManager.getActiveProfile());
            }
        }, () -> {
            HudWidget crystalHud = HudManager.CRYSTAL_WIDGET;
            if (crystalHud != null) client.method_1507(new WidgetSettingsScreen(crystalHud, new WidgetBrowserScreen()));
        }));

        MODULES.add(new ModuleData("Better Crosshair", "PVP", false, config.crosshair_section::BetterCrosshairEnabled, val -> config.crosshair_section.BetterCrosshairEnabled(val), () -> client.method_1507(new CustomCrosshairScreen(new WidgetBrowserScreen()))));
        // No settings action, so the gear corner does nothing for this module.
        MODULES.add(new ModuleData("Nametag Self", "UTILITY", false, config.other_section::nameTagOnF5, val -> config.other_section.nameTagOnF5(val), null));
        MODULES.add(new ModuleData("F3+C", "UTILITY", false, config.f3fix_section::F3FixEnabled, val -> config.f3fix_section.F3FixEnabled(val), () -> client.method_1507(new F3FixScreen(new WidgetBrowserScreen()))));

        MODULES.add(new ModuleData("Toggle Sprint", "UTILITY", () -> client.field_1690.method_42450().method_41753(), val -> {
            HudWidget sprintHud = HudManager.TOGGLE_WIDGET;
            HudConfig cfg = HudManager.getConfig();
            client.field_1690.method_42450().method_41748(val);
            // The options are written after the value changes so the new state is stored.
            client.field_1690.method_1640();

            if (sprintHud != null && cfg != null) {
                if (val) {
                    if (cfg.toggleSprintHudMemory) sprintHud.enabled = true;
                } else {
                    cfg.toggleSprintHudMemory = sprintHud.enabled;
                    sprintHud.enabled = false;
                }
                HudManager.saveCurrentAsProfile(HudManager.getActiveProfile());
            }
        }, () -> {
            HudWidget sprintHud = HudManager.TOGGLE_WIDGET;
            if (sprintHud != null) client.method_1507(new WidgetSettingsScreen(sprintHud, new WidgetBrowserScreen()));
        }));

        for (HudWidget hw : HudManager.getAllWidgets()) {
            // These two widgets are handled by the entries above, so they get no separate entry.
            if (hw != HudManager.CRYSTAL_WIDGET && hw != HudManager.TOGGLE_WIDGET) {
                MODULES.add(new ModuleData(hw.title, "RENDER", false, () -> hw.enabled, val -> {
                    hw.enabled = val;
                    // These entries store changes through savePositions, whereas the two linked
                    // widgets above save the active profile.
                    HudManager.savePositions();
                }, () -> client.method_1507(new WidgetSettingsScreen(hw, new WidgetBrowserScreen()))));
            }
        }
    }

    public static List<ModuleData> getModules() {
        // The list is private and only init clears it before refilling, so this builds it on the
        // first call only; callers receive the registry list itself.
        if (MODULES.isEmpty()) init();
        return MODULES;
    }
}
