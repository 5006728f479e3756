/*
 * Clips a list of child widgets to a fixed rectangle and scrolls them vertically with momentum.
 * Children keep their unscrolled positions; rendering and click handling shift each child by the
 * current offset only for the call and then put it back. Wheel input only adds velocity, and the
 * render method turns that velocity into movement of the offset, so scrolling advances only while
 * frames are drawn.
 */
package me.sage.lunartweaks.client.screen.widgets;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3532;
import net.minecraft.class_6382;

@Environment(EnvType.CLIENT)
public class ScrollableGridWidget extends class_339 {
    private final List<class_339> children = new ArrayList<>();
    private float scrollOffset = 0;
    private float scrollVelocity = 0;
    /**
     * Lowest child bottom edge measured from the grid's top, used as the scrollable content
     * height.
     */
    private int totalContentH = 0;
    private static final float SCROLL_SPEED = 12.0f;
    private static final float SCROLL_FRICTION = 0.85f;

    public ScrollableGridWidget(int x, int y, int w, int h) {
        super(x, y, w, h, class_2561.method_43473());
    }

    public void addWidget(class_339 widget) {
        children.add(widget);
        // Children must already sit at their final unscrolled position when added, since their
        // bottom is measured only here; for a grid at y = 50, a child at y = 170 with height 40
        // gives 160.
        int bottom = (widget.method_46427() - this.method_46427()) + widget.method_25364();
        if (bottom > totalContentH) totalContentH = bottom;
    }

    public void clearWidgets() {
        children.clear();
        totalContentH = 0;
        scrollOffset = 0;
        scrollVelocity = 0;
    }

    /**
     * Zero when all content fits, which pins the offset at 0 and hides the scrollbar.
     */
    private int maxScroll() { return Math.max(0, totalContentH - this.field_22759); }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        scrollOffset += scrollVelocity;
        // Friction applies per frame: a velocity of 12 becomes 10.2, then about 8.67, and is
        // zeroed once it drops below 0.1.
        scrollVelocity *= SCROLL_FRICTION;
        if (Math.abs(scrollVelocity) < 0.1f) scrollVelocity = 0;
        scrollOffset = class_3532.method_15363(scrollOffset, 0, maxScroll());

        int scroll = (int) scrollOffset;
        context.method_44379(this.method_46426(), this.method_46427(), this.method_46426() + this.field_22758, this.method_46427() + this.field_22759);

        // Children are moved to their scrolled position, so the mouse stays in screen coordinates
        for (class_339 child : children) {
            int originalY = child.method_46427();
            child.method_46419(originalY - scroll);
            child.method_25394(context, mouseX, mouseY, delta);
            // Restoring the original Y keeps stored positions unscrolled, so the next frame shifts
            // from the same base instead of accumulating offsets.
            child.method_46419(originalY);
        }

        context.method_44380();

        int maxScroll = maxScroll();
        if (maxScroll > 0) {
            int sbX = this.method_46426() + this.field_22758 - 4;
            int sbH = this.field_22759 - 4;
            int sbY = this.method_46427() + 2;
            float thumbRatio = (float) this.field_22759 / (float) totalContentH;
            int thumbH = Math.max(16, (int)(sbH * thumbRatio));
            // Example: height 100 and content 300 give a 96 px track, a 32 px thumb and maxScroll
            // 200; at offset 100 the thumb starts 32 px down the track.
            int thumbY = sbY + (int)((sbH - thumbH) * (scrollOffset / maxScroll));
            context.method_25294(sbX, sbY, sbX + 3, sbY + sbH, 0xFF1A1A1A);
            context.method_25294(sbX, thumbY, sbX + 3, thumbY + thumbH, 0xFF555555);
        }
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        if (this.method_25405(mouseX, mouseY)) {
            // A positive vertical amount moves the offset toward the top; each unit adds 12 px of
            // velocity, which then decays over the following frames.
            scrollVelocity -= (float) verticalAmount * SCROLL_SPEED;
            return true;
        }
        return false;
    }

    @Override
    public void method_25348(class_11909 click, boolean doubled) {
        int scroll = (int) scrollOffset;
        // Only the first child in insertion order whose scrolled bounds contain the click receives
        // it, and the shift is reapplied for that call so the child compares the pointer against
        // its on-screen position.
        for (class_339 child : children) {
            int originalY = child.method_46427();
            child.method_46419(originalY - scroll);
            boolean hit = child.method_25405(click.comp_4798(), click.comp_4799());
            child.method_46419(originalY);
            if (hit) {
                child.method_46419(originalY - scroll);
                child.method_25348(click, doubled);
                child.method_46419(originalY);
                return;
            }
        }
    }

    @Override protected void method_47399(class_6382 builder) { }
}
