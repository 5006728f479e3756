/*
 * Draws filled rounded rectangles and one-pixel rounded outlines using method_25294 fills.
 * Straight edges are drawn as long strips, and each corner is a quarter disc or ring plotted one
 * pixel at a time around a center inset by r from that corner. Both public methods use the same
 * layout: one pass for the straight edges, then four corner calls whose left/top flags choose the
 * quadrant the pixels extend into.
 */
package me.sage.lunartweaks.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public class GuiUtils {

    public static void drawRoundedRect(class_332 g, int x, int y, int w, int h, int r, int color) {
        // Three strips: a middle column from x+r to x+w-r over the full height, plus left and
        // right bands between the corner rows. The corner calls fill the four remaining r-by-r
        // squares.
        g.method_25294(x + r, y, x + w - r, y + h, color);
        g.method_25294(x, y + r, x + r, y + h - r, color);
        g.method_25294(x + w - r, y + r, x + w, y + h - r, color);

        drawCorner(g, x + r, y + r, r, color, true, true);
        // Right and bottom centers sit at w - r - 1 so that the corner pixels stay inside the box.
        // With x=0, w=20 and r=4, the center is 15 and the pixels run from 15 to 18.
        drawCorner(g, x + w - r - 1, y + r, r, color, false, true);
        drawCorner(g, x + r, y + h - r - 1, r, color, true, false);
        drawCorner(g, x + w - r - 1, y + h - r - 1, r, color, false, false);
    }

    public static void drawRoundedBorder(class_332 g, int x, int y, int w, int h, int r, int color) {
        g.method_25294(x + r, y, x + w - r, y + 1, color);
        g.method_25294(x + r, y + h - 1, x + w - r, y + h, color);
        g.method_25294(x, y + r, x + 1, y + h - r, color);
        g.method_25294(x + w - 1, y + r, x + w, y + h - r, color);

        drawCornerOutline(g, x + r, y + r, r, color, true, true);
        drawCornerOutline(g, x + w - r - 1, y + r, r, color, false, true);
        drawCornerOutline(g, x + r, y + h - r - 1, r, color, true, false);
        drawCornerOutline(g, x + w - r - 1, y + h - r - 1, r, color, false, false);
    }

    private static void drawCorner(class_332 g, int cx, int cy, int r, int color, boolean left, boolean top) {
        // With r = 0 both loops are empty, and drawRoundedRect draws a plain rectangle from its
        // first strip alone.
        for (int dx = 0; dx < r; dx++) {
            for (int dy = 0; dy < r; dy++) {
                // Keeps offsets within distance r of the center. For r=4 the offset (3,3) gives 18
                // > 16 and is skipped, which rounds the outer corner.
                if (dx * dx + dy * dy <= r * r) {
                    int px = left ? cx - dx : cx + dx;
                    int py = top ? cy - dy : cy + dy;
                    g.method_25294(px, py, px + 1, py + 1, color);
                }
            }
        }
    }

    private static void drawCornerOutline(class_332 g, int cx, int cy, int r, int color, boolean left, boolean top) {
        for (int dx = 0; dx < r; dx++) {
            for (int dy = 0; dy < r; dy++) {
                int dist = dx * dx + dy * dy;
                // Keeps only squared distances between (r-1)² and r², a ring about one pixel
                // thick. For r=4 that range is 9 to 16, so (3,0) at 9 and (2,3) at 13 are drawn
                // while (1,1) at 2 is not.
                if (dist <= r * r && dist >= (r - 1) * (r - 1)) {
                    int px = left ? cx - dx : cx + dx;
                    int py = top ? cy - dy : cy + dy;
                    g.method_25294(px, py, px + 1, py + 1, color);
                }
            }
        }
    }
}
