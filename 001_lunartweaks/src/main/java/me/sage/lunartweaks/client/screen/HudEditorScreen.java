package me.sage.lunartweaks.client.screen;

import me.sage.lunartweaks.client.LunartweaksClient;
import me.sage.lunartweaks.client.render.hud.HudManager;
import me.sage.lunartweaks.client.render.hud.HudWidget;
import me.sage.lunartweaks.client.screen.settings.WidgetSettingsScreen;
import me.sage.lunartweaks.client.screen.widgets.CustomButtonWidget;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

/**
 * In-game screen for repositioning HUD widgets.
 *
 * <p>Each {@link HudWidget} is drawn at its current screen position via
 * {@link HudWidget#renderEditor(class_332)}.
 *
 * <ul>
 *   <li><b>Left-drag</b> -- moves a widget. The following snap sources are checked in order:
 *       <ol>
 *         <li>Screen edges (left/right/top/bottom, within {@link #SNAP_DIST}).</li>
 *         <li>Any other enabled widget's horizontal/vertical edge (also within {@link #SNAP_DIST}).</li>
 *       </ol>
 *       Snapping persists during drag using a hysteresis {@link #RELEASE_DIST} -- the widget
 *       stays locked until the mouse moves further than {@code RELEASE_DIST} past the anchor.</li>
 *   <li><b>Right-click</b> -- opens {@link me.sage.lunartweaks.client.screen.settings.WidgetSettingsScreen}
 *       for the widget directly under the cursor.</li>
 * </ul>
 *
 * <p>The "LunarTweaks" button at screen-center opens {@link WidgetBrowserScreen}.
 *
 * <p>Widget positions are saved automatically on every drag release.
 */
@Environment(EnvType.CLIENT)
public class HudEditorScreen extends class_437 {

    /** Widget currently being dragged, or null when no drag is active. */
    private HudWidget dragging = null;
    /** Offset between the cursor and the dragged widget's top-left corner. */
    private int dragOffsetX, dragOffsetY;

    /** Pixel distance within which the dragged widget snaps to an edge. */
    private static final int SNAP_DIST    = 8;
    /**
     * Pixel distance the mouse must travel from a snap anchor before that anchor is un-snapped.
     * Must be larger than {@link #SNAP_DIST} to provide meaningful hysteresis and prevent
     * rapid toggling when the widget is exactly at the snap threshold.
     */
    private static final int RELEASE_DIST = 20;

    /**
     * Builds a styled text component using the custom bold font for headings.
     */
    private class_2561 styledBold(String label) {
        return class_2561.method_43470(label)
            .method_10862(class_2583.field_24360.method_27704(LunartweaksClient.CUSTOM_FONT_BOLD));
    }

    public HudEditorScreen() { super(class_2561.method_30163("HUD Editor")); }

	@Override
	protected void method_25426() {
		// This centre point is shared by the reset position and the title button.
		int cx = field_22789 / 2;
		int cy = field_22790 / 2;

		// Resets any widget that lies outside the visible screen area.
		for (HudWidget w : HudManager.getAllWidgets()) {
			int sw = w.getScaledWidth();

			// Only the top-left corner is tested, so a widget whose corner is on screen but whose
			// body runs past the edge stays where it is.
			if (w.getX() < 0 || w.getX() > field_22789 || w.getY() < 0 || w.getY() > field_22790) {
				// Reset widgets are centred horizontally and placed 40 px above centre, clear of
				// the button spanning cy - 10 to cy + 10.
				w.setPosition(cx - sw / 2, cy - 40);
				// Clearing the anchors stops a stale snap from pulling the widget back to its old
				// edge on the next drag.
				w.snapX = null;
				w.snapY = null;
			}
		}

		// Custom Lunartweaks title button at the center of the screen.
		method_37063(new CustomButtonWidget(
			cx - 60, cy - 10, 120, 20,
			styledBold("LunarTweaks"),
			btn -> {
				if (field_22787 != null) field_22787.method_1507(new WidgetBrowserScreen());
			}));
	}

    /** Renders the editor background then draws every widget in editor mode. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);

        int cx = field_22789 / 2, cy = field_22790 / 2;

        for (HudWidget widget : HudManager.getAllWidgets()) {
            widget.renderEditor(context);
        }

        // The hint lines sit just under the title button.
        context.method_27534(field_22793, class_2561.method_43470("Right-Click a Widget"), cx, cy + 10, 0xFFFFFFFF);
        context.method_27534(field_22793, class_2561.method_43470("to modify its settings."), cx, cy + 20, 0xFFFFFFFF);
    }

	@Override
	public boolean method_25402(class_11909 click, boolean doubled) {
		for (HudWidget w : HudManager.getAllWidgets()) {
			// Widgets are tried in getAllWidgets order, and the first enabled one under the cursor
			// takes the click. Disabled widgets are never picked.
			if (w.enabled && w.isMouseOver(click.comp_4798(), click.comp_4799())) {

				// Right-click opens the settings screen for the widget under the cursor.
				if (click.comp_4800().comp_4801() == GLFW.GLFW_MOUSE_BUTTON_RIGHT) {
					if (field_22787 != null) {
						field_22787.method_1507(new WidgetSettingsScreen(w, this));
					}
					return true;
				}

				// Left-click begins dragging; cache the grab offset so the widget doesn't
				// snap to the top-left corner of the cursor on the first move event.
				if (click.comp_4800().comp_4801() == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
					this.dragging = w;
					// Clicking at (120, 50) on a widget at (100, 40) stores (20, 10), so the grab
					// point stays under the cursor.
					this.dragOffsetX = (int) click.comp_4798() - w.getX();
					this.dragOffsetY = (int) click.comp_4799() - w.getY();
					return true;
				}
			}
		}

		// Other buttons over a widget, and clicks on empty space, reach the default handling,
		// which includes the title button.
		return super.method_25402(click, doubled);
	}

	/**
	 * Moves the dragged widget to follow the mouse, applying snap logic each frame.
	 *
	 * <p>Two-phase snapping is performed on each axis:
	 * <ol>
	 *   <li><b>Release check</b> -- if a snap is already active, the raw position is
	 *       tested against {@link #RELEASE_DIST}. Snap is released and position freed if the
	 *       mouse has travelled far enough.</li>
	 *   <li><b>Engage check</b> -- if no snap is active, the position is tested
	 *       against {@link #SNAP_DIST} from screen edges and other widget edges. The widget
	 *       jumps to the anchored position and the snap source is recorded.</li>
	 * </ol>
	 */
	@Override
	public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
		// A widget disabled mid-drag stops following the mouse but stays the drag target until
		// release.
		if (dragging != null && dragging.enabled) {
			int sw = dragging.getScaledWidth();
			int sh = dragging.getScaledHeight();

			// This is the position without any snapping; both the release and engage checks
			// measure from it.
			int rawX = (int) click.comp_4798() - dragOffsetX;
            int rawY = (int) click.comp_4799() - dragOffsetY;

            int nx = rawX;
            int ny = rawY;

            // X-AXIS RELEASE CHECK
            if (dragging.snapX != null) {
                int anchor = dragging.snapX;
                // A RIGHT anchor stores the x the widget's right side touches, so the target is
                // anchor - width: on a 480 px screen, a 100 px widget sits at 380.
                int targetX = (dragging.snapXSide == HudWidget.AnchorSide.RIGHT) ? (anchor - sw) : anchor;

                // Only un-snap if the mouse has moved past the threshold
                if (Math.abs(rawX - targetX) < RELEASE_DIST) {
                    // Within 20 px of the target the widget holds still. That range is wider than
                    // the 8 px engage range, so it cannot flicker at the threshold.
                    nx = targetX;
                } else {
                    // After a release here, the engage checks below can still lock this axis to a
                    // different nearby edge in the same event.
                    dragging.snapX = null;
                    dragging.snapXSide = HudWidget.AnchorSide.NONE;
                }
            }

            // X-AXIS ENGAGE CHECK (Only if not currently snapped)
            if (dragging.snapX == null) {
                // Screen Left
                if (Math.abs(rawX) < SNAP_DIST) {
                    // Screen edges are tried before other widgets, so a screen edge wins when both
                    // are in range.
                    nx = 0; dragging.snapX = 0; dragging.snapXSide = HudWidget.AnchorSide.LEFT;
                }
                // Screen Right
                else if (Math.abs((rawX + sw) - field_22789) < SNAP_DIST) {
                    nx = field_22789 - sw; dragging.snapX = field_22789; dragging.snapXSide = HudWidget.AnchorSide.RIGHT;
                }
            }

            // Y-AXIS RELEASE CHECK
            if (dragging.snapY != null) {
                int anchor = dragging.snapY;
                // As on X, a BOTTOM anchor stores the y the widget's bottom touches.
                int targetY = (dragging.snapYSide == HudWidget.AnchorSide.BOTTOM) ? (anchor - sh) : anchor;

                if (Math.abs(rawY - targetY) < RELEASE_DIST) {
                    ny = targetY;
                } else {
                    dragging.snapY = null;
                    dragging.snapYSide = HudWidget.AnchorSide.NONE;
                }
            }

            // Y-AXIS ENGAGE CHECK
            if (dragging.snapY == null) {
                // TOP
                if (Math.abs(rawY) < SNAP_DIST) {
                    ny = 0; dragging.snapY = 0; dragging.snapYSide = HudWidget.AnchorSide.TOP;
                }
                // BOTTOM
                else if (Math.abs((rawY + sh) - field_22790) < SNAP_DIST) {
                    ny = field_22790 - sh; dragging.snapY = field_22790; dragging.snapYSide = HudWidget.AnchorSide.BOTTOM;
                }
            }

	        // --- Widget-to-Widget Snapping ---
			// Only engage on an axis that isn't already snapped.
			for (HudWidget other : HudManager.getAllWidgets()) {
				// Only axes still free after the screen checks are considered. The first matching
				// widget in list order takes the anchor, and later ones are skipped.
				if (other == dragging || !other.enabled) continue;

				int oLeft = other.getX();
				int oRight = other.getX() + other.getScaledWidth();
				int oTop = other.getY();
				int oBottom = other.getY() + other.getScaledHeight();

				// Horizontal Engage
				if (dragging.snapX == null) {
					// The vertical position isn't compared, so a widget anywhere on screen offers
					// its left and right edges.
					if (Math.abs(nx + sw - oLeft) < SNAP_DIST) {
						// The dragged right edge meets the other widget's left edge and is stored
						// as a RIGHT anchor at oLeft.
						nx = oLeft - sw; dragging.snapX = oLeft; dragging.snapXSide = HudWidget.AnchorSide.RIGHT;
					} else if (Math.abs(nx - oRight) < SNAP_DIST) {
						// The dragged left edge meets the other widget's right edge and is stored
						// as a LEFT anchor at oRight.
						nx = oRight; dragging.snapX = oRight; dragging.snapXSide = HudWidget.AnchorSide.LEFT;
					}
				}

				// Vertical Engage
				if (dragging.snapY == null) {
					if (Math.abs(ny + sh - oTop) < SNAP_DIST) {
						ny = oTop - sh; dragging.snapY = oTop; dragging.snapYSide = HudWidget.AnchorSide.BOTTOM;
					} else if (Math.abs(ny - oBottom) < SNAP_DIST) {
						ny = oBottom; dragging.snapY = oBottom; dragging.snapYSide = HudWidget.AnchorSide.TOP;
					}
				}
			}

			// Keep the widget within the screen bounds; one larger than the screen stays at 0.
	        nx = Math.clamp(nx, 0, Math.max(0, field_22789 - sw));
	        ny = Math.clamp(ny, 0, Math.max(0, field_22790 - sh));

            // Clamping runs after snapping, so an off-screen target is pulled back while its
            // anchor stays recorded.
            dragging.setPosition(nx, ny);
	        // The map entry follows every move, but saving waits until release.
	        HudManager.syncWidgetToMap(dragging);
			return true;
		}

		return super.method_25403(click, offsetX, offsetY);
	}

    /**
	 * Finalises the drag, syncs the widget's new position back to its config map entry, and
	 * saves all positions.
	 */
    @Override
	public boolean method_25406(class_11909 click) {
	    // Any button release ends the drag, not only the left one.
	    if (dragging != null) {
		    // Sync the final position to the config map.
		    HudManager.syncWidgetToMap(dragging);

		    // Positions are saved once per drag, after the last sync.
		    HudManager.savePositions();
		    dragging = null;
		    return true;
	    }
		return false;
	}


	/**
	 * Returns {@code false} so the game is not paused while this screen is open.
	 */
	@Override
	public boolean method_25421() {
		return false;
	}

}
