// Stand-in for Minecraft's DrawContext (class_332). Nothing is rasterised: each call prints one
// "[draw]" line, with its coordinates put through the matrix stack.
package net.minecraft;

import java.util.Locale;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class class_332 {
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);

    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        draw("fill " + at(x1, y1) + " " + at(x2, y2) + " " + color(color));
    }

    public void method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        text(text, x, y, color);
    }

    public void method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        text(text.getString(), x, y, color);
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        text(text.getString(), centerX - textRenderer.method_1727(text.getString()) / 2, y, color);
    }

    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) {
        text(text, centerX - textRenderer.method_1727(text) / 2, y, color);
    }

    /**
     * The shadow flag is ignored here and in the overload below; the game draws a shadow under the
     * text when it is true.
     */
    public void method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        text(text.getString(), x, y, color);
    }

    public void method_51430(class_327 textRenderer, class_5481 text, int x, int y, int color, boolean shadow) {
        text(text.string(), x, y, color);
    }

    public void method_51438(class_327 textRenderer, class_2561 text, int x, int y) {
        draw("tooltip \"" + text.getString() + "\" " + at(x, y));
    }

    public void method_51427(class_1799 stack, int x, int y) {
        draw("item " + stack.method_7909().id() + " " + at(x, y));
    }

    public void method_25290(Object pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        method_25291(pipeline, texture, x, y, u, v, width, height, textureWidth, textureHeight, 0xFFFFFFFF);
    }

    public void method_25291(Object pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight, int color) {
        Vector2f from = matrices.transformPosition(x, y, new Vector2f());
        Vector2f to = matrices.transformPosition(x + width, y + height, new Vector2f());
        // Only textures outside the minecraft namespace can print MISSING, and only when neither
        // registered nor on the class path; the game draws its missing-texture pattern for any
        // unknown id.
        boolean missing = !texture.namespace().equals("minecraft") && !class_1060.exists(texture);
        draw("texture " + texture + " " + at(x, y) + " " + num(to.x - from.x) + "x" + num(to.y - from.y) + " " + color(color) + (missing ? " MISSING" : ""));
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        draw("scissor " + at(x1, y1) + " " + at(x2, y2));
    }

    public void method_44380() {
        draw("scissor off");
    }

    private void text(String text, int x, int y, int color) {
        draw("text \"" + text + "\" " + at(x, y) + " " + color(color));
    }

    private String at(float x, float y) {
        Vector2f point = matrices.transformPosition(x, y, new Vector2f());
        return num(point.x) + " " + num(point.y);
    }

    private static String num(float value) {
        return value == Math.rint(value) ? String.valueOf((int) value) : String.format(Locale.ROOT, "%.2f", value);
    }

    private static String color(int color) {
        return String.format("#%08X", color);
    }

    private static void draw(String line) {
        System.out.println("[draw] " + line);
    }
}
