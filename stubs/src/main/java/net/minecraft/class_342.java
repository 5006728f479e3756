// Stand-in for Minecraft's TextFieldWidget (class_342): one line of editable text with a maximum
// length, a changed listener and a placeholder. Typed characters go at the end; Backspace (259)
// removes the last one.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private Consumer<String> changedListener;
    private class_2561 placeholder;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.textRenderer = textRenderer;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) changed(text.substring(0, maxLength));
    }

    public void method_1852(String text) {
        changed(text.length() > maxLength ? text.substring(0, maxLength) : text);
    }

    public String method_1882() {
        return text;
    }

    public void method_1863(Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    private void changed(String text) {
        this.text = text;
        if (changedListener != null) changedListener.accept(text);
    }

    @Override
    public boolean method_25400(char chr) {
        // Takes any character while focused and returns true even when the text is full;
        // Minecraft's field also needs to be active and editable, and returns false for characters
        // not allowed in chat.
        if (!method_25370()) return false;
        if (text.length() < maxLength) changed(text + chr);
        return true;
    }

    @Override
    public boolean method_25404(class_11908 input) {
        if (!method_25370() || input.comp_4795() != 259) return false;
        if (!text.isEmpty()) changed(text.substring(0, text.length() - 1));
        return true;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(method_46426(), method_46427(), method_46426() + field_22758, method_46427() + field_22759, method_25370() ? 0xFFFFFFFF : 0xFFA0A0A0);
        context.method_25294(method_46426() + 1, method_46427() + 1, method_46426() + field_22758 - 1, method_46427() + field_22759 - 1, 0xFF000000);
        boolean empty = text.isEmpty() && placeholder != null;
        context.method_25303(textRenderer, empty ? placeholder.getString() : text, method_46426() + 4, method_46427() + (field_22759 - 8) / 2, empty ? 0xFF707070 : 0xFFE0E0E0);
    }

    @Override
    protected void method_47399(class_6382 builder) {
    }
}
