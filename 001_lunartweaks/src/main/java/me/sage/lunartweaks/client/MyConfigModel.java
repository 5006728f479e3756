/*
 * Declares the option model and its defaults for the owo config library as three nested sections
 * of plain public fields. The Config annotation sets the name lunartweaks and gives LWConfig as
 * the wrapper name. The field names here are what the dotted key strings in LWConfig refer to.
 */
package me.sage.lunartweaks.client;

import io.wispforest.owo.config.annotation.Config;
import io.wispforest.owo.config.annotation.Modmenu;
import io.wispforest.owo.config.annotation.Nest;
import io.wispforest.owo.config.annotation.RangeConstraint;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Modmenu(modId = "lunartweaks")
@Config(name = "lunartweaks", wrapperName = "LWConfig")
@Environment(EnvType.CLIENT)
public class MyConfigModel {

    @Environment(EnvType.CLIENT)
    public static class Crosshair {
        public boolean BetterCrosshairEnabled = true;
        public boolean HideCrosshairOnF5 = true;
        public boolean ShowCrosshairCooldown = true;
        /**
         * Kept as a String; nothing in this class checks its format.
         */
        public String CrosshairCooldownHexInt = "1d0202";

        /**
         * Limits the value to 9 through 32; the default of 15 lies inside that range.
         */
        @RangeConstraint(min = 9.0, max = 32.0)
        public int crosshair_size = 15;

        public Cross_s cross_s = Cross_s.CARET;

        @Environment(EnvType.CLIENT)
        public enum Cross_s {
            CROSS,
            CARET,
            CIRCLE,
            CROSS_OPEN,
            CROSS_DIAGONAL,
            DIAMOND,
            DOT,
            SQUARE,
            CUSTOM
        }
    }

    @Environment(EnvType.CLIENT)
    public static class F3Fix {
        public boolean F3FixEnabled = true;
        public boolean FloatNumbers = false;
        public boolean DirectionIncluded = false;
        public String CustomizableF3C = "";
    }

    @Environment(EnvType.CLIENT)
    public static class OtherOpts {
        public boolean crystalOptimizer = true;
        public boolean nameTagOnF5 = false;
    }

    /**
     * Each Nest field becomes a section. Its name is the prefix before the dot in LWConfig's keys,
     * as in crosshair_section.crosshair_size.
     */
    @Nest
    public Crosshair crosshair_section = new Crosshair();

    @Nest
    public F3Fix f3fix_section = new F3Fix();

    @Nest
    public OtherOpts other_section = new OtherOpts();
}
