/*
 * Builds a centred 560×350 panel with two tabs: a module browser and a HUD profile manager. Every
 * button callback changes a field and then calls buildInterface, which removes all widgets and
 * creates them again from the current tab, category and profile list. The render method draws the
 * panel, tab underline and logo before super.method_25394, so the widgets paint on top. Text typed
 * into the profile name box is kept in pendingProfileName, so it survives these rebuilds.
 */
package me.sage.lunartweaks.client.screen;

import java.util.List;

import me.sage.lunartweaks.client.LunartweaksClient;
import me.sage.lunartweaks.client.render.GuiUtils;
import me.sage.lunartweaks.client.render.hud.HudManager;
import me.sage.lunartweaks.client.screen.widgets.CustomButtonWidget;
import me.sage.lunartweaks.client.screen.widgets.CustomTextFieldWidget;
import me.sage.lunartweaks.client.screen.widgets.ModuleWidget;
import me.sage.lunartweaks.client.screen.widgets.ScrollableGridWidget;
import me.sage.lunartweaks.client.util.ModuleData;
import me.sage.lunartweaks.client.util.ModuleRegistry;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class WidgetBrowserScreen extends class_437 {

    private final class_2960 logo = class_2960.method_60655("lunartweaks", "textures/main/logo_nobg.png");
        @Environment(EnvType.CLIENT)
    private enum Tab {
        MODULES,
        CONFIG
    }

        @Environment(EnvType.CLIENT)
    private enum Category {
        ALL,
        PVP,
        UTILITY,
        RENDER
    }

    /**
     * Only these two fields and pendingProfileName persist across rebuilds; the widget references
     * below are recreated on every buildInterface call.
     */
    private Tab currentTab = Tab.MODULES;
    private Category currentCategory = Category.ALL;

    private String pendingProfileName = "";

    private CustomTextFieldWidget nameField;
    private ScrollableGridWidget moduleGrid;

    private ScrollableGridWidget profileList;

    private static final class_2583 STYLE_REGULAR = class_2583.field_24360.method_27704(LunartweaksClient.CUSTOM_FONT_REGULAR);
    private static final class_2583 STYLE_BOLD = class_2583.field_24360.method_27704(LunartweaksClient.CUSTOM_FONT_BOLD);

    private static final int PANEL_W = 560;
    private static final int PANEL_H = 350;
    private static final int SIDEBAR_W = 120;
    private static final int CARD_W = 110;
    private static final int CARD_H = 55;
    private static final int CARD_GAP = 10;
    private static final int COLUMNS = 4;

    public WidgetBrowserScreen() {
        super(class_2561.method_30163("LunarTweaks"));
    }

    /**
     * Bold marks the selected entry: the active category button and the active profile row use the
     * bold style, and all others use the regular one.
     */
    private class_2561 styled(String text, boolean bold) {
        return class_2561.method_43470(text).method_10862(bold ? STYLE_BOLD : STYLE_REGULAR);
    }

    @Override
    protected void method_25426() {
        this.buildInterface();
    }

    /**
     * Callers change state first and then call this method, so nothing here reads old widgets.
     * Example with a width of 854 and a height of 480: startX = 427 - 280 = 147 and startY = 240 -
     * 175 = 65.
     */
    private void buildInterface() {
        // Runs first so the rebuild does not stack a second copy of every widget on the ones
        // already added.
        this.method_37067();
        this.moduleGrid = null;
        this.profileList = null;
        this.nameField = null;

        int startX = this.field_22789 / 2 - PANEL_W / 2;
        int startY = this.field_22790 / 2 - PANEL_H / 2;
        int midx = this.field_22789 / 2;

        // These x positions (midx - 120 and midx + 20, each 100 wide) are repeated in method_25394
        // for the tab underline. Move both together.
        this.method_37063(new CustomButtonWidget(midx - 120, startY + 15, 100, 20, styled("MODULES", true), btn -> {
            this.currentTab = Tab.MODULES;
            this.buildInterface();
        }));
        this.method_37063(new CustomButtonWidget(midx + 20, startY + 15, 100, 20, styled("CONFIG", true), btn -> {
            this.currentTab = Tab.CONFIG;
            this.buildInterface();
        }));

        if (this.currentTab == Tab.MODULES) {
            int catX = startX + SIDEBAR_W + 20;
            // Category buttons start at startX + 140 and step 70 apart, so the four buttons sit at
            // +140, +210, +280 and +350. The lambda captures cat, so each button selects its own
            // category.
            for (Category cat : Category.values()) {
                boolean active = (this.currentCategory == cat);
                this.method_37063(new CustomButtonWidget(catX, startY + 55, 65, 16, styled(cat.name(), active), btn -> {
                    this.currentCategory = cat;
                    this.buildInterface();
                }));
                catX += 70;
            }
            buildModuleGrid(startX, startY);
        }

        if (this.currentTab == Tab.CONFIG) {
            buildConfigContent(startX, startY);
        }

        this.method_37063(new CustomButtonWidget(midx - 40, startY + PANEL_H - 30, 80, 20, styled("Close", false), btn -> this.field_22787.method_1507(null)));
    }

    /**
     * Lays cards left to right, four per row, in reading order. Each card is placed in absolute
     * screen coordinates inside the scrollable grid.
     */
    private void buildModuleGrid(int startX, int startY) {
        int gridX = startX + 45;
        int gridY = startY + 80;
        int gridW = PANEL_W - 30;
        int gridH = PANEL_H - 115;

        moduleGrid = new ScrollableGridWidget(gridX, gridY, gridW, gridH);

        // Config-tab modules never show here. With ALL every other module passes; otherwise the
        // module's category string must equal the enum name, ignoring case, so "pvp" matches PVP.
        List<ModuleData> filtered = ModuleRegistry.getModules().stream()
                .filter(m -> !m.isConfigTab)
                .filter(m -> this.currentCategory == Category.ALL || m.category.equalsIgnoreCase(this.currentCategory.name()))
                .toList();

        for (int i = 0; i < filtered.size(); i++) {
            // Example: the sixth card (i = 5) gets col 1 and row 1, so it lands at gridX + 120 and
            // gridY + 65. Each step is the card size plus the 10-pixel gap.
            int col = i % COLUMNS;
            int row = i / COLUMNS;
            int x = gridX + col * (CARD_W + CARD_GAP);
            int y = gridY + row * (CARD_H + CARD_GAP);
            moduleGrid.addWidget(new ModuleWidget(x, y, CARD_W, CARD_H, filtered.get(i)));
        }

        this.method_37063(moduleGrid);
    }

    /**
     * Reads the profile names and the active profile once per rebuild. That is why load, delete
     * and save all call buildInterface afterwards, and why a profile added outside this screen
     * appears only after Refresh.
     */
    private void buildConfigContent(int startX, int startY) {
        List<String> profiles = HudManager.getProfileNames();
        String active = HudManager.getActiveProfile();

        int sideX = startX + 10;
        int sideY = startY + 50;
        int sideW = 115;
        int sideH = PANEL_H - 100;

        this.profileList = new ScrollableGridWidget(sideX, sideY, sideW, sideH);

        int offset = 0;
        for (String name : profiles) {
            // Uses an exact match here, while the Default check below ignores case.
            boolean isActive = name.equals(active);
            int currentBtnY = sideY + offset;

            // The load button is 95 wide (sideW - 20). A delete button, when present, sits at
            // sideX + 97, two pixels to its right, on the same row.
            this.profileList.addWidget(new CustomButtonWidget(sideX, currentBtnY, sideW - 20, 20,
                    styled(name, isActive), btn -> {
                HudManager.loadProfile(name);
                this.buildInterface();
            }));

            // Any profile named "Default", in any letter case, gets no delete button, so it cannot
            // be removed from this screen.
            if (!name.equalsIgnoreCase("Default")) {
                this.profileList.addWidget(new CustomButtonWidget(sideX + sideW - 18, currentBtnY, 16, 20,
                        styled("×", false), btn -> {
                    HudManager.deleteProfile(name);
                    this.buildInterface();
                }));
            }

            // Rows are 20 tall with a 6-pixel gap.
            offset += 26;
        }
        this.method_37063(this.profileList);

        int panelX = startX + SIDEBAR_W + 20;
        int panelY = startY + 55;

        this.nameField = new CustomTextFieldWidget(this.field_22793, panelX, panelY, 200, 20, class_2561.method_30163("Profile name..."));
        this.nameField.setMaxLength(32);
        // Restores what the user had typed before the last rebuild. The listener then keeps
        // pendingProfileName in step with each edit.
        this.nameField.setText(pendingProfileName);
        this.nameField.setChangedListener(val -> pendingProfileName = val);

        this.nameField.setPlaceholder(class_2561.method_43470("Profile name..."));

        this.method_37063(this.nameField);

        this.method_37063(new CustomButtonWidget(panelX, panelY + 28, 200, 20, styled("Save current layout as profile", false), btn -> {
            // A blank or whitespace-only name becomes "Profile N+1". With three saved profiles
            // that is "Profile 4". Any other name is trimmed first. The field is then emptied so
            // the next rebuild shows a blank box.
            String profileName = pendingProfileName.isBlank() ? "Profile " + (HudManager.getProfileNames().size() + 1) : pendingProfileName.trim();
            HudManager.saveCurrentAsProfile(profileName);
            pendingProfileName = "";
            this.buildInterface();
        }));

        int ioY = panelY + 52;

        this.method_37063(new CustomButtonWidget(panelX, ioY, 64, 20, styled("Export", false), button -> HudManager.openProfileFolder()));

        this.method_37063(new CustomButtonWidget(panelX + 68, ioY, 64, 20, styled("Import", false), button -> {
            HudManager.openImportDialog();
        }));

        this.method_37063(new CustomButtonWidget(panelX + 136, ioY, 64, 20, styled("Refresh", false), button -> this.buildInterface()));
    }

    /**
     * Drawn behind the config widgets. The hint's y works out to startY + 133, which is panelY +
     * 78. That is six pixels below the Export/Import/Refresh row, which spans panelY + 52 to
     * panelY + 72.
     */
    private void renderConfigDecorations(class_332 g, int bgX, int bgY) {
        int sideX = bgX + 10;
        int sideY = bgY + 50;
        GuiUtils.drawRoundedRect(g, sideX - 2, sideY - 4, SIDEBAR_W + 4, PANEL_H - 60, 6, 0xFF161616);
        GuiUtils.drawRoundedBorder(g, sideX - 2, sideY - 4, SIDEBAR_W + 4, PANEL_H - 60, 6, 0xFF2A2A2A);

        int sepX = bgX + SIDEBAR_W + 15;
        g.method_25294(sepX, bgY + 50, sepX + 1, bgY + PANEL_H - 30, 0xFF2A2A2A);

        int hintX = bgX + SIDEBAR_W + 22;
        int hintY = bgY + 55 + 28 + 20 + 10 + 20;
        g.method_27535(this.field_22793, styled("Saves current widget positions,", false), hintX, hintY, 0xFF666666);
        g.method_27535(this.field_22793, styled("sizes, and settings.", false), hintX, hintY + 11, 0xFF666666);
        g.method_27535(this.field_22793, styled("WARNING:After Importing a profile", false), hintX, hintY + 26, 0xFF666666);
        g.method_27535(this.field_22793, styled("please press the refresh button!", false), hintX, hintY + 37, 0xFF666666);
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        int bgX = this.field_22789 / 2 - PANEL_W / 2;
        int bgY = this.field_22790 / 2 - PANEL_H / 2;
        int midx = this.field_22789 / 2;

        GuiUtils.drawRoundedRect(g, bgX, bgY, PANEL_W, PANEL_H, 10, 0xFF0F0F0F);
        GuiUtils.drawRoundedBorder(g, bgX, bgY, PANEL_W, PANEL_H, 10, 0xFF333333);

        g.method_25294(bgX + 10, bgY + 45, bgX + PANEL_W - 10, bgY + 46, 0xFF444444);
        // Picks the same x as the selected tab's button in buildInterface, so the two-pixel white
        // bar sits just under that button.
        int tabUnderX = (this.currentTab == Tab.MODULES) ? midx - 120 : midx + 20;
        g.method_25294(tabUnderX, bgY + 36, tabUnderX + 100, bgY + 38, 0xFFFFFFFF);

        g.method_25291(class_10799.field_56883, logo, midx - 35, bgY+2, 0, 0, 15, 15, 15, 15, 0xFFFFFFFF);
        g.method_27535(this.field_22793, styled("LunarTweaks", true), midx-20, bgY + 5, 0xFFFFFFFF);

        if (this.currentTab == Tab.CONFIG) {
            renderConfigDecorations(g, bgX, bgY);
        }

        super.method_25394(g, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25421() { return false; }
}
