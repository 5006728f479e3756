/*
 * Config model that owo turns into the LWConfig wrapper; its nested sections and field defaults
 * define the stored settings and their starting values.
 */
package me.sage.qol.client;

import io.wispforest.owo.config.annotation.Config;
import io.wispforest.owo.config.annotation.Modmenu;
import io.wispforest.owo.config.annotation.Nest;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * The mod id here ties the generated config screen to Mod Menu, and name sets the stored config
 * file name.
 */
@Modmenu(modId = "lunartweaks")
@Config(name = "lw-cf", wrapperName = "LWConfig")
@Environment(EnvType.CLIENT)
public class MyConfigModel {

    @Nest
    public Crosshair crosshair_section = new Crosshair();

    @Nest
    public F3Fix f3fix_section = new F3Fix();

    @Environment(EnvType.CLIENT)    
    public static class Crosshair {    
        public boolean BetterCrosshairEnabled = true;    
        public boolean HideCrosshairOnF5 = true;    
        public boolean ShowCrosshairCooldown = true;    
        public String CrosshairCooldownHexInt = "1d0202";    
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
        /**
         * An empty string makes the F3+C handler fall back to its default coordinate format.
         */
        public String CustomizableF3C = "";    
    }
}
