package me.sage.lunartweaks.client.screen.widgets;

import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_342;

/**
 * The game's text field under the names the screens use.
 */
@Environment(EnvType.CLIENT)
public class CustomTextFieldWidget extends class_342 {

    public CustomTextFieldWidget(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(textRenderer, x, y, width, height, message);
    }

    public void setMaxLength(int maxLength) {
        this.method_1880(maxLength);
    }

    /**
     * Also calls the changed listener, as the game's field does.
     */
    public void setText(String text) {
        this.method_1852(text);
    }

    public void setChangedListener(Consumer<String> listener) {
        this.method_1863(listener);
    }

    public void setPlaceholder(class_2561 placeholder) {
        this.method_47404(placeholder);
    }
}
