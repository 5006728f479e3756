// Stand-in for Minecraft's PressableWidget (class_4264): a click presses it; drawn through method_75752.
package net.minecraft;

/**
 * Subclasses cannot override the final method_48579, so they change drawing only through
 * method_75752.
 */
public abstract class class_4264 extends class_339 {
    public class_4264(int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public abstract void method_25306(class_11907 input);

    @Override
    protected final void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        method_75752(context, mouseX, mouseY, delta);
    }

    protected abstract void method_75752(class_332 context, int mouseX, int mouseY, float delta);

    @Override
    public void method_25348(class_11909 click, boolean doubled) {
        method_25306(click);
    }
}
