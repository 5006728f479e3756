// Stand-in for Minecraft's ClickableWidget (class_339): position, size, message, hover and focus;
// hit-tests clicks and calls onClick / onDrag / onRelease as the game does.
package net.minecraft;

public abstract class class_339 {
    private int x;
    private int y;
    protected int field_22758;
    protected int field_22759;
    protected boolean field_22762;
    public boolean field_22763 = true;
    public boolean field_22764 = true;
    protected float field_22765 = 1.0F;
    private class_2561 message;
    private boolean focused;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public void method_46419(int y) {
        this.y = y;
    }

    public int method_25368() {
        return field_22758;
    }

    public int method_25364() {
        return field_22759;
    }

    public class_2561 method_25369() {
        return message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public void method_25350(float alpha) {
        this.field_22765 = alpha;
    }

    public final void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!field_22764) return;
        field_22762 = method_25405(mouseX, mouseY);
        method_48579(context, mouseX, mouseY, delta);
    }

    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);

    public boolean method_25405(double mouseX, double mouseY) {
        return field_22763 && field_22764 && mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + field_22759;
    }

    public boolean method_49606() {
        return field_22762;
    }

    public boolean method_25367() {
        return field_22762 || focused;
    }

    public boolean method_25370() {
        return focused;
    }

    public void method_25365(boolean focused) {
        this.focused = focused;
    }

    public boolean method_25402(class_11909 click, boolean doubled) {
        if (field_22763 && field_22764 && click.comp_4800().comp_4801() == 0 && method_25405(click.comp_4798(), click.comp_4799())) {
            method_25354(class_310.method_1551().method_1483());
            method_25348(click, doubled);
            return true;
        }
        return false;
    }

    public void method_25348(class_11909 click, boolean doubled) {
    }

    public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
        if (click.comp_4800().comp_4801() != 0) return false;
        method_25349(click, offsetX, offsetY);
        return true;
    }

    protected void method_25349(class_11909 click, double offsetX, double offsetY) {
    }

    public boolean method_25406(class_11909 click) {
        if (click.comp_4800().comp_4801() != 0) return false;
        method_25357(click);
        return true;
    }

    public void method_25357(class_11909 click) {
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    public boolean method_25404(class_11908 input) {
        return false;
    }

    /** A typed character, sent to the focused widget. */
    public boolean method_25400(char chr) {
        return false;
    }

    /**
     * Plays no sound in this stub, unlike Minecraft, whose widgets play the button click sound
     * here when pressed.
     */
    public void method_25354(class_1144 soundManager) {
    }

    protected class_5250 method_25360() {
        return class_2561.method_43469("gui.narrate.button", message);
    }

    protected abstract void method_47399(class_6382 builder);

    protected void method_37021(class_6382 builder) {
        // Puts only the title here; Minecraft also puts a usage hint while the widget is active,
        // worded for a focused or a hovered widget.
        builder.method_37034(class_6381.field_33788, method_25360());
    }
}
