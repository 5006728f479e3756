/*
 * Settings menu for one HudWidget. A column of buttons toggles its editor preview, background,
 * border, enabled and title flags. A slider sets its scale, two buttons open HudColorPickerScreen
 * for the text or border colour, and Back opens a new HudEditorScreen. Each toggle flips the flag
 * on the widget, persists it through HudManager.savePositions, then relabels its own button from
 * the new value. The widget object is shared, so changes made here and in the colour picker act on
 * it directly.
 */
package me.sage.lunartweaks.client.screen;

import me.sage.lunartweaks.client.render.hud.HudManager;
import me.sage.lunartweaks.client.render.hud.HudWidget;
import me.sage.lunartweaks.client.screen.widgets.CustomButtonWidget;
import me.sage.lunartweaks.client.screen.widgets.CustomSliderWidget;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class WidgetSettingsScreen extends class_437 {
    private final HudWidget widget;
    
    /**
     * These fields are assigned from method_37063's return value so that each click lambda can
     * relabel its own button. The lambda only runs on a click, which comes after the assignment.
     */
    private CustomButtonWidget backgroundButton;
    private CustomButtonWidget borderButton;
    private CustomButtonWidget enabledButton;
    private CustomButtonWidget titleEnabledButton;
    private CustomButtonWidget editorPreviewEnabledButton;
    private CustomButtonWidget colorButton;
    
    public WidgetSettingsScreen(HudWidget widget) {
        super(class_2561.method_30163("Widget Settings"));
        this.widget = widget;
    }
    
    /**
     * The label helpers read the widget on every call, so a label built after a toggle shows the
     * new value.
     */
    private String getBackgroundText() {
        return "Background: " + (widget.backgroundEnabled ? "ON" : "OFF");
    }
    
    private String getBorderText() {
        return "Border: " + (widget.borderEnabled ? "ON" : "OFF");
    }
    
    private String getEnabledText() {
        return "Enabled: " + (widget.enabled ? "ON" : "OFF");
    }
    
    private String getTitleEnabledText() {
        return "Title: " + (widget.titleEnabled ? "ON" : "OFF");
    }
    
    private String getEditorPreviewEnabledText() {
        return "Editor Preview: " + (widget.editorPreview ? "ON" : "OFF");
    }
    
    @Override
    protected void method_25426() {
        // The column is 120 px wide and centred. Rows are 25 px apart from y - 25 to y + 125, then
        // 30 px apart for the last two.
        int x = this.field_22789 / 2 - 60;
        int y = this.field_22790 / 2 - 80;
        
        editorPreviewEnabledButton = this.method_37063(new CustomButtonWidget(x, y - 25, 120, 20, class_2561.method_30163(getEditorPreviewEnabledText()), b -> {
            // Flip, save, then relabel. The label is read back from the widget, so it matches the
            // flag just stored.
            widget.editorPreview = !widget.editorPreview;
            HudManager.savePositions();
            editorPreviewEnabledButton.method_25355(class_2561.method_30163(getEditorPreviewEnabledText()));
        }));
        
        backgroundButton = this.method_37063(new CustomButtonWidget(x, y, 120, 20, class_2561.method_30163(getBackgroundText()), b -> {
            widget.backgroundEnabled = !widget.backgroundEnabled;
            HudManager.savePositions();
            backgroundButton.method_25355(class_2561.method_30163(getBackgroundText()));
        }));
        
        borderButton = this.method_37063(new CustomButtonWidget(x, y + 25, 120, 20, class_2561.method_30163(getBorderText()), b -> {
            widget.borderEnabled = !widget.borderEnabled;
            HudManager.savePositions();
            borderButton.method_25355(class_2561.method_30163(getBorderText()));
        }));
        
        // The slider position maps linearly to a scale of 0.5–2.0, with position = (scale - 0.5) /
        // 1.5. Scale 1.0 starts at about 0.333, and position 1 gives 2.0.
        this.method_37063(new CustomSliderWidget(x, y + 50, 120, 20, class_2561.method_30163("Scale"), (widget.scale - 0.5f) / 1.5f) {
            @Override
            protected void updateMessage() {
                // Reads widget.scale rather than the slider position, so the label shows the scale
                // that applyValue last stored, to two decimals.
                this.method_25355(class_2561.method_30163("Scale: " + String.format("%.2f", WidgetSettingsScreen.this.widget.scale)));
            }

            @Override
            protected void applyValue() {
                // Every change is persisted right away through savePositions.
                WidgetSettingsScreen.this.widget.scale = (float)(0.5 + value * 1.5);
                HudManager.savePositions();
            }
        });
        
        // Passing false opens the picker for textColor. Its Done button returns to this same
        // screen object.
        colorButton = this.method_37063(new CustomButtonWidget(x, y + 75, 120, 20, class_2561.method_30163("Color"), b -> {
            class_310.method_1551().method_1507(new HudColorPickerScreen(this, widget, false));
        }));
        
        // Passing true edits borderColor instead.
        this.method_37063(new CustomButtonWidget(x, y + 100, 120, 20, class_2561.method_30163("Border Color"), b -> {
            class_310.method_1551().method_1507(new HudColorPickerScreen(this, widget, true));
        }));
        
        enabledButton = this.method_37063(new CustomButtonWidget(x, y + 125, 120, 20, class_2561.method_30163(getEnabledText()), b -> {
            widget.enabled = !widget.enabled;
            HudManager.savePositions();
            enabledButton.method_25355(class_2561.method_30163(getEnabledText()));
        }));

        titleEnabledButton = this.method_37063(new CustomButtonWidget(x, y + 155, 120, 20, class_2561.method_30163(getTitleEnabledText()), b -> {
            widget.titleEnabled = !widget.titleEnabled;
            HudManager.savePositions();
            titleEnabledButton.method_25355(class_2561.method_30163(getTitleEnabledText()));
        }));

        this.method_37063(new CustomButtonWidget(x, y + 185, 120, 20, class_2561.method_30163("Back"), b -> {
            // Opens a new editor screen rather than returning to whatever screen opened this one.
            this.field_22787.method_1507(new HudEditorScreen());
        }));
    }
    
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
