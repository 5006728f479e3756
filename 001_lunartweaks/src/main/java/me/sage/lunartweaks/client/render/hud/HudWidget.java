/*
 * Base class for HUD panels: subclasses supply content size, drawing and an update hook, and this
 * class owns position, scale, snapping, background, border and title. Each render pass first
 * recomputes size and snapped position when dirty is set. It then draws the frame in screen space,
 * and the title and content inside a translated, scaled matrix. Extra per-widget settings come
 * from buildSettings and are cached; applySettings and saveSettings copy them and the base fields
 * to and from a HudConfig.WidgetSettings record, with booleans stored as 1 or 0.
 */
package me.sage.lunartweaks.client.render.hud;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import me.sage.lunartweaks.client.render.GuiUtils;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public abstract class HudWidget {

    @Environment(EnvType.CLIENT)
    public enum SettingType {BOOLEAN, COLOR, MODE}
    @Environment(EnvType.CLIENT)
    public enum AnchorSide {NONE, TOP, BOTTOM, LEFT, RIGHT}

    /**
     * One extra editable option: the label is its key in saved custom toggles, the type decides
     * how applySettings converts stored numbers, and the getter and setter closures are bound to
     * the owning widget's fields. The constructors differ only in the functional types they accept
     * and in whether modes is set; the trailing int or boolean argument only selects the overload.
     */
    @Environment(EnvType.CLIENT)
    public static class WidgetSetting<T> {
        public String label;
        public SettingType type;
        public Supplier<T> getter;
        public Consumer<T> setter;
        public String[] modes;       // only for MODE field

        public WidgetSetting(String label, SettingType type, Supplier<Integer> getter, Consumer<Integer> setter, int isColor) {
            this.label = label;
            this.type = type;
            this.getter = (Supplier<T>) getter;
            this.setter = (Consumer<T>) setter;
        }

        public WidgetSetting(String label, SettingType type, String[] modes, Supplier<Integer> getter, Consumer<Integer> setter) {
            this.label = label;
            this.type = type;
            this.getter = (Supplier<T>) getter;
            this.setter = (Consumer<T>) setter;
            this.modes = modes;
        }

        public WidgetSetting(String label, SettingType type, Supplier<Boolean> getter, Consumer<Boolean> setter, boolean isBoolean) {
            this.label = label;
            this.type = type;
            this.getter = (Supplier<T>) getter;
            this.setter = (Consumer<T>) setter;
        }
    }
    public final String id;
    public final String title;

    /**
     * Taken from the client instance once, when the widget is constructed; all string measuring
     * (method_1727) and drawing goes through it.
     */
    protected final class_327 text = class_310.method_1551().field_1772;

    /**
     * Top-left corner in screen pixels; width and height are unscaled, and on-screen bounds
     * multiply them by scale with truncation, e.g. 121 at scale 1.5 gives 181.
     */
    protected int x = 80;
    protected int y = 10;
    protected int width = 120;
    protected int height = 40;
    public float scale = 1.0f;

    /**
     * When set, these replace x/y on the next dirty render; the side fields make the value the
     * right or bottom edge for RIGHT/BOTTOM, and the left or top edge otherwise.
     */
    public Integer snapX = null;
    public Integer snapY = null;

    public AnchorSide snapXSide = AnchorSide.NONE;
    public AnchorSide snapYSide = AnchorSide.NONE;
    public AnchorSide anchor = AnchorSide.NONE;

    public boolean enabled = true;
    public boolean backgroundEnabled = true;
    public boolean borderEnabled = true;
    public boolean titleEnabled = true;
    public boolean editorPreview = true;

    public int backgroundColor = 0xC00C0C0C;
    public int borderColor = 0xFFAAAAAA;
    public int textColor = 0xFFFFFFFF;

    /**
     * Any change that can alter size or position sets this; the next render recomputes size and
     * snapped position, then clears it.
     */
    public boolean dirty = true;
    /**
     * Whether the latest render pass was the editor pass; subclasses also read it between passes.
     */
    protected boolean inPreview = false;

    /**
     * Values seen at the last render, compared on each pass so that toggling title, background or
     * preview forces a resize even when no setter marked the widget dirty.
     */
    private boolean lastTitleState = false;
    private boolean lastBgState = false;
    private boolean lastPreviewState = false;
    protected static final int RADIUS = 6;
    protected static final int BORDER_N = 10;
    protected static final int BORDER_S = 4;
    protected static final int BORDER_W = 4;
    protected static final int TITLE_PADDING = 4;
    protected static final int H_PADDING = 4;

    public HudWidget(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getX() { return x; }

    public int getY() { return y; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public int getScaledWidth() { return (int)(width * scale); }

    public int getScaledHeight() { return (int)(height * scale); }

    /**
     * If snapX or snapY is set, the next render overwrites the new coordinate with the snapped
     * one.
     */
    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
        this.dirty = true;
    }

    private List<WidgetSetting> cachedSettings;

    /**
     * Built once and reused, so the editor and save/load work on the same setting objects;
     * applySettings clears it to force a rebuild.
     */
    public List<WidgetSetting> getExtraSettings() {
        if (cachedSettings == null) {
            cachedSettings = buildSettings();
        }
        return cachedSettings;
    }

    protected List<WidgetSetting> buildSettings() {
        return new ArrayList<>();
    }

    /**
     * Stored values must be Numbers: BOOLEAN settings treat 1 as true and anything else as false,
     * other types receive the int value, and labels absent from customToggles keep their current
     * value. The base fields are assigned after the custom setters, so any flag a setter changes,
     * such as background, border or title, ends up with the stored value.
     */
    public void applySettings(HudConfig.WidgetSettings s) {
        cachedSettings = null;
        for (WidgetSetting<?> setting : getExtraSettings()) {
            if (s.customToggles.containsKey(setting.label)) {
                Object val = s.customToggles.get(setting.label);
                if (val instanceof Number num) {
                    if (setting.type == SettingType.BOOLEAN) {
                        ((Consumer) setting.setter).accept(num.intValue() == 1);
                    } else {
                        ((Consumer) setting.setter).accept(num.intValue());
                    }
                }
            }
        }
        this.x = s.x;
        this.y = s.y;
        this.scale = s.scale;
        this.snapX = s.snapX;
        this.snapY = s.snapY;
        this.snapXSide = safeValueOf(s.snapXSide);
        this.snapYSide = safeValueOf(s.snapYSide);
        this.anchor = safeValueOf(s.anchor);
        this.enabled = s.enabled;
        this.backgroundEnabled = s.background;
        this.borderEnabled = s.borderEnabled;
        this.titleEnabled = s.titleEnabled;
        this.editorPreview = s.editorPreview;
        this.backgroundColor = s.backgroundColor;
        this.borderColor = s.borderColor;
        this.textColor = s.textColor;
        this.dirty = true;
    }

    /**
     * Anchor sides are stored by enum name and read back through safeValueOf. Custom settings go
     * under their label, Booleans as 1/0 and Integers unchanged; values of any other type are not
     * written.
     */
    public void saveSettings(HudConfig.WidgetSettings s) {
        s.x = this.x;
        s.y = this.y;
        s.scale = this.scale;
        s.snapX = this.snapX;
        s.snapY = this.snapY;
        s.snapXSide = this.snapXSide.name();
        s.snapYSide = this.snapYSide.name();
        s.anchor = this.anchor.name();
        s.enabled = this.enabled;
        s.background = this.backgroundEnabled;
        s.borderEnabled = this.borderEnabled;
        s.titleEnabled = this.titleEnabled;
        s.editorPreview = this.editorPreview;
        s.backgroundColor = this.backgroundColor;
        s.borderColor = this.borderColor;
        s.textColor = this.textColor;

        for (WidgetSetting<?> setting : getExtraSettings()) {
            Object val = setting.getter.get();
            if (val instanceof Boolean b) {
                s.customToggles.put(setting.label, b ? 1 : 0);
            } else if (val instanceof Integer i) {
                s.customToggles.put(setting.label, i);
            }
        }
    }

    /**
     * valueOf throws for a null or unknown name, and both cases fall back to NONE so loading
     * continues.
     */
    private AnchorSide safeValueOf(String name) {
        try { return AnchorSide.valueOf(name); }
        catch (Exception e) { return AnchorSide.NONE; }
    }

    public abstract void update();

    protected abstract void renderContent(class_332 g);

    protected void renderPreview(class_332 g) {
    }

    public boolean isEmpty() { return false; }

    protected abstract int getContentHeight();

    protected abstract int getContentWidth();

    public void render(class_332 g) {
        if (!enabled) return;

        renderInternal(g, false);
    }

    /**
     * A faint placeholder rectangle marks widgets that have neither background nor preview, so
     * they stay visible to drag; the highlight border is drawn last, over the content.
     */
    public void renderEditor(class_332 g) {
        if (!enabled) {
            return;
        }
        if (!backgroundEnabled && !this.editorPreview) {
            GuiUtils.drawRoundedRect(g, x, y, getScaledWidth(), getScaledHeight(), RADIUS, 0x44AAAAAA);
        }

        renderInternal(g, true);
        GuiUtils.drawRoundedBorder(g, x, y, getScaledWidth(), getScaledHeight(), RADIUS, 0xFFFFAA00);
    }

    private void renderInternal(class_332 g, boolean preview) {
        this.inPreview = preview;

        // shouldShowPreview depends on inPreview, so switching between the normal and editor
        // passes also forces a resize, because preview content can differ in size.
        if (titleEnabled != lastTitleState || backgroundEnabled != lastBgState || shouldShowPreview() != lastPreviewState) {
            this.dirty = true;
            lastTitleState = titleEnabled;
            lastBgState = backgroundEnabled;
            lastPreviewState = shouldShowPreview();
        }

        // Size must be known before snapping because right/bottom snapping subtracts the scaled
        // size: snapX 300, RIGHT, width 120 and scale 1.5 give x = 300 - 180 = 120.
        if (this.dirty) {
            calculateSize();
            if (snapX != null) {
                this.x = (snapXSide == AnchorSide.RIGHT) ? snapX - getScaledWidth() : snapX;
            }
            if (snapY != null) {
                this.y = (snapYSide == AnchorSide.BOTTOM) ? snapY - getScaledHeight() : snapY;
            }
            this.dirty = false;
        }

        // In normal play an empty widget without a title drops its frame, but the editor pass
        // always draws it.
        boolean hasVisibleContent = !isEmpty() || titleEnabled;
        if (hasVisibleContent || preview) {
            if (backgroundEnabled) GuiUtils.drawRoundedRect(g, x, y, getScaledWidth(), getScaledHeight(), RADIUS, backgroundColor);
            if (borderEnabled) GuiUtils.drawRoundedBorder(g, x, y, getScaledWidth(), getScaledHeight(), RADIUS, borderColor);
        }

        // The frame above uses screen coordinates and scaled size; from here on, title and content
        // use unscaled widget-local units, translated to x,y and multiplied by scale.
        g.method_51448().pushMatrix();
        g.method_51448().translate(this.x, this.y);
        g.method_51448().scale(this.scale, this.scale);

        if (titleEnabled) {
            g.method_25303(text, title, getAlignedX(text.method_1727(title)), TITLE_PADDING, textColor);
        }

        // Must match headerHeight in calculateSize: 14 under a title, 4 with background only,
        // otherwise 2.
        int contentY = titleEnabled ? (TITLE_PADDING + 10) : (backgroundEnabled ? TITLE_PADDING : 2);

        // The nested push gives subclasses an origin at the content's top-left, placed
        // horizontally by getAlignedX; the two pushes are popped in reverse order.
        g.method_51448().pushMatrix();
        g.method_51448().translate(getAlignedX(getContentWidth()), contentY);

        if (shouldShowPreview()) {
            renderPreview(g);
        } else {
            renderContent(g);
        }

        g.method_51448().popMatrix();
        g.method_51448().popMatrix();
    }

    /**
     * Preview content replaces real content only in the editor pass, with editorPreview on, and
     * when the widget reports nothing to show.
     */
    protected boolean shouldShowPreview() {
        return inPreview && editorPreview && isEmpty();
    }

    /**
     * Bounds are inclusive and use the scaled size, matching the frame drawn by render.
     */
    public boolean isMouseOver(double mx, double my) {
        return mx >= x && mx <= x + getScaledWidth() &&
                my >= y && my <= y + getScaledHeight();
    }

    /**
     * With title and background, content 50 wide, title 30 and side margin 8 give width max(30, 50
     * + 16) = 66, and content 9 high gives height max(15, 14 + 9 + 4) = 27. Without title or
     * background, the side margin, header and footer all shrink to 2.
     */
    protected void calculateSize() {
        int contentWidth = getContentWidth();
        int contentHeight = getContentHeight();

        int sideMargin = (!titleEnabled && !backgroundEnabled) ? 2 : H_PADDING * 2;
        int titleW = titleEnabled ? text.method_1727(title) : 0;
        this.width = Math.max(30, Math.max(contentWidth, titleW) + sideMargin * 2);

        int headerHeight = titleEnabled ? (TITLE_PADDING + 10) : (backgroundEnabled ? TITLE_PADDING : 2);
        int footerHeight = (!titleEnabled && !backgroundEnabled) ? 2 : TITLE_PADDING;

        this.height = Math.max(15, headerHeight + contentHeight + footerHeight);
    }

    /**
     * Works in unscaled units because it is applied inside the scaled matrix. LEFT uses the
     * margin, RIGHT pushes to the far edge, and any other side centers: width 66, margin 8, usable
     * 50 and child 30 give 8 + 10 = 18.
     */
    protected int getAlignedX(int childContentWidth) {
        int sideMargin = (!titleEnabled && !backgroundEnabled) ? 2 : H_PADDING * 2;
        int usableWidth = width - sideMargin * 2;

        return switch (snapXSide) {
            case LEFT -> sideMargin;
            case RIGHT -> sideMargin + (usableWidth - childContentWidth);
            default -> sideMargin + ((usableWidth - childContentWidth) / 2);
        };
    }
}
