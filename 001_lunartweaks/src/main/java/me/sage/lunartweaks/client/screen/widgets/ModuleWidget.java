/*
 * Draws one module as a rounded tile with its title, an ON/OFF line and a gear glyph, and sends
 * each click either to the module's settings action or to its toggle. The enabled state is read
 * from the ModuleData supplier on every frame rather than cached, so a change made elsewhere shows
 * on the next render.
 */
package me.sage.lunartweaks.client.screen.widgets;

import me.sage.lunartweaks.client.LunartweaksClient;
import me.sage.lunartweaks.client.render.GuiUtils;
import me.sage.lunartweaks.client.util.ModuleData;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6382;

@Environment(EnvType.CLIENT)
public class ModuleWidget extends class_339 {
    private final ModuleData data;
    /**
     * Built once from the client's custom fonts and shared by every tile and frame.
     */
    private static final class_2583 CUSTOM_STYLE_REGULAR = class_2583.field_24360.method_27704(LunartweaksClient.CUSTOM_FONT_REGULAR);
    private static final class_2583 CUSTOM_STYLE_BOLD = class_2583.field_24360.method_27704(LunartweaksClient.CUSTOM_FONT_BOLD);

    public ModuleWidget(int x, int y, int w, int h, ModuleData data) {
        super(x, y, w, h, class_2561.method_30163(data.title));
        this.data = data;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        class_327 tr = class_310.method_1551().field_1772;
        // Hovered tiles get a lighter, more opaque background and a brighter border, both drawn
        // with a corner radius of 4.
        int bgCol = this.method_49606() ? 0xCC333333 : 0xAA000000;
        GuiUtils.drawRoundedRect(context, this.method_46426(), this.method_46427(), this.field_22758, this.field_22759, 4, bgCol);
        GuiUtils.drawRoundedBorder(context, this.method_46426(), this.method_46427(), this.field_22758, this.field_22759, 4, this.method_49606() ? 0xFFAAAAAA : 0xFF444444);

        class_2561 titleText = class_2561.method_43470(data.title).method_10862(CUSTOM_STYLE_REGULAR);
        context.method_27534(tr, titleText, this.method_46426() + this.field_22758 / 2, this.method_46427() + 10, 0xFFFFFFFF);

        boolean enabled = data.isEnabled.get();
        String statusStr = enabled ? "● ON" : "○ OFF";
        int statusColor = enabled ? 0xFF55FF55 : 0xFFFF5555;
        class_2561 statusText = class_2561.method_43470(statusStr).method_10862(CUSTOM_STYLE_BOLD);
        // The status line is anchored 18 px above the bottom edge while the title is anchored 10
        // px below the top, so the gap between them grows with the tile height.
        context.method_27534(tr, statusText, this.method_46426() + this.field_22758 / 2, this.method_46427() + this.field_22759 - 18, statusColor);

        // Highlight the gear only while the cursor is over this widget's top-right corner
        int settingsColor = (this.method_49606() && mouseX >= this.method_46426() + this.field_22758 - 18 && mouseY <= this.method_46427() + 18) ? 0xFFFFFF00 : 0xFFFFFFFF;
        context.method_51439(tr, class_2561.method_43470("⚙"), this.method_46426() + this.field_22758 - 14, this.method_46427() + 4, settingsColor, false);
    }

    @Override
    public void method_25348(class_11909 click, boolean doubled) {
        // A click in the top-right 20 px square goes to settings, a zone 2 px wider and taller
        // than the one highlighted in the render method; when openSettings is null a click there
        // does nothing instead of falling through to the toggle.
        if (click.comp_4798() >= this.method_46426() + this.field_22758 - 20 && click.comp_4799() <= this.method_46427() + 20) {
            if (data.openSettings != null) data.openSettings.run();
        } else {
            // The consumer receives the requested new state, the negation of the current one: a
            // module reading true is handed false.
            data.toggle.accept(!data.isEnabled.get());
        }
    }

    @Override protected void method_47399(class_6382 builder) { }
}
