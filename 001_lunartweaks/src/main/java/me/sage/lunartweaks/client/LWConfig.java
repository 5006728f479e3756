/*
 * Typed wrapper around MyConfigModel for the owo config library, giving a getter and a setter for
 * each option across three nested sections. Each option is looked up once by a dotted key string
 * of the form section.field and held in a private Option field. The public section objects read
 * and write through those fields, so a set is seen by every later read. Instances are built only
 * through createAndLoad, which constructs the wrapper and then loads stored values before handing
 * it out. A model field gets no accessor here until a key, an Option field and a section method
 * pair are added for it.
 */
package me.sage.lunartweaks.client;

import io.wispforest.owo.config.ConfigWrapper;
import io.wispforest.owo.config.Option;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Bound to MyConfigModel through the type parameter and through the class literal passed to each
 * super constructor.
 */
@Environment(EnvType.CLIENT)
public class LWConfig extends ConfigWrapper<MyConfigModel> {

    /**
     * Holds one Option.Key per exposed option. Each string is the nested field path in
     * MyConfigModel, so renaming a model section or field means changing the matching string here
     * too.
     */
    @Environment(EnvType.CLIENT)
    public static class Keys {
        public final Option.Key crosshair_section_BetterCrosshairEnabled = new Option.Key("crosshair_section.BetterCrosshairEnabled");

        public final Option.Key crosshair_section_HideCrosshairOnF5 = new Option.Key("crosshair_section.HideCrosshairOnF5");

        public final Option.Key crosshair_section_ShowCrosshairCooldown = new Option.Key("crosshair_section.ShowCrosshairCooldown");

        /**
         * Typed as String in the model, so this key yields an Option<String> and no number parsing
         * happens in this class.
         */
        public final Option.Key crosshair_section_CrosshairCooldownHexInt = new Option.Key("crosshair_section.CrosshairCooldownHexInt");

        public final Option.Key crosshair_section_crosshair_size = new Option.Key("crosshair_section.crosshair_size");

        public final Option.Key crosshair_section_cross_s = new Option.Key("crosshair_section.cross_s");

        public final Option.Key f3fix_section_F3FixEnabled = new Option.Key("f3fix_section.F3FixEnabled");

        public final Option.Key f3fix_section_FloatNumbers = new Option.Key("f3fix_section.FloatNumbers");

        public final Option.Key f3fix_section_DirectionIncluded = new Option.Key("f3fix_section.DirectionIncluded");

        public final Option.Key f3fix_section_CustomizableF3C = new Option.Key("f3fix_section.CustomizableF3C");

        public final Option.Key other_section_crystalOptimizer = new Option.Key("other_section.crystalOptimizer");

        public final Option.Key other_section_nameTagOnF5 = new Option.Key("other_section.nameTagOnF5");

    }

    /**
     * Read/write view of the crosshair section: each no-argument method returns the current option
     * value, and the one-argument overload with the same name stores a new one.
     */
    @Environment(EnvType.CLIENT)
    public interface Crosshair {
        boolean BetterCrosshairEnabled();

        void BetterCrosshairEnabled(boolean value);

        boolean HideCrosshairOnF5();

        void HideCrosshairOnF5(boolean value);

        boolean ShowCrosshairCooldown();

        void ShowCrosshairCooldown(boolean value);

        String CrosshairCooldownHexInt();

        void CrosshairCooldownHexInt(String value);

        int crosshair_size();

        void crosshair_size(int value);

        MyConfigModel.Crosshair.Cross_s cross_s();

        void cross_s(MyConfigModel.Crosshair.Cross_s value);
    }

    /**
     * Same getter/setter pairing for the four F3Fix options.
     */
    @Environment(EnvType.CLIENT)
    public interface F3Fix {
        boolean F3FixEnabled();

        void F3FixEnabled(boolean value);

        boolean FloatNumbers();

        void FloatNumbers(boolean value);

        boolean DirectionIncluded();

        void DirectionIncluded(boolean value);

        String CustomizableF3C();

        void CustomizableF3C(String value);
    }

    /**
     * Same pairing for the two options of the other section.
     */
    @Environment(EnvType.CLIENT)
    public interface OtherOpts {
        boolean crystalOptimizer();

        void crystalOptimizer(boolean value);

        boolean nameTagOnF5();

        void nameTagOnF5(boolean value);
    }

    /**
     * Must stay above the Option fields. Instance initializers run top to bottom, and each
     * optionForKey call reads this.keys, which would still be null if this line moved below them.
     */
    public final Keys keys = new Keys();

    /**
     * These initializers run only after the super constructor has returned, so each lookup happens
     * once against a wrapper already set up for MyConfigModel.
     */
    private final Option<Boolean> crosshair_section_BetterCrosshairEnabled = optionForKey(this.keys.crosshair_section_BetterCrosshairEnabled);

    private final Option<Boolean> crosshair_section_HideCrosshairOnF5 = optionForKey(this.keys.crosshair_section_HideCrosshairOnF5);

    private final Option<Boolean> crosshair_section_ShowCrosshairCooldown = optionForKey(this.keys.crosshair_section_ShowCrosshairCooldown);

    private final Option<String> crosshair_section_CrosshairCooldownHexInt = optionForKey(this.keys.crosshair_section_CrosshairCooldownHexInt);

    private final Option<Integer> crosshair_section_crosshair_size = optionForKey(this.keys.crosshair_section_crosshair_size);

    private final Option<MyConfigModel.Crosshair.Cross_s> crosshair_section_cross_s = optionForKey(this.keys.crosshair_section_cross_s);

    private final Option<Boolean> f3fix_section_F3FixEnabled = optionForKey(this.keys.f3fix_section_F3FixEnabled);

    private final Option<Boolean> f3fix_section_FloatNumbers = optionForKey(this.keys.f3fix_section_FloatNumbers);

    private final Option<Boolean> f3fix_section_DirectionIncluded = optionForKey(this.keys.f3fix_section_DirectionIncluded);

    private final Option<String> f3fix_section_CustomizableF3C = optionForKey(this.keys.f3fix_section_CustomizableF3C);

    private final Option<Boolean> other_section_crystalOptimizer = optionForKey(this.keys.other_section_crystalOptimizer);

    private final Option<Boolean> other_section_nameTagOnF5 = optionForKey(this.keys.other_section_nameTagOnF5);

    /**
     * Private, so callers must go through createAndLoad and cannot get a wrapper whose values were
     * never loaded.
     */
    private LWConfig() {
        super(MyConfigModel.class);
    }

    /**
     * Passes the consumer on to ConfigWrapper so a caller can adjust the builder; otherwise it is
     * the same as the no-argument constructor.
     */
    private LWConfig(BuilderConsumer consumer) {
        super(MyConfigModel.class, consumer);
    }

    /**
     * Construction runs every field initializer and option lookup; load is then called so values
     * saved earlier are read in before the instance is returned.
     */
    public static LWConfig createAndLoad() {
        var wrapper = new LWConfig();
        wrapper.load();
        return wrapper;
    }

    /**
     * Same two steps as the no-argument version, but uses the consumer-taking constructor.
     */
    public static LWConfig createAndLoad(BuilderConsumer consumer) {
        var wrapper = new LWConfig(consumer);
        wrapper.load();
        return wrapper;
    }

    /**
     * One shared, final section view; callers reach an option through a chain such as
     * crosshair_section.BetterCrosshairEnabled().
     */
    public final Crosshair_section crosshair_section = new Crosshair_section();

    /**
     * A non-static inner class, so its methods can reach the outer wrapper's private Option
     * fields; it keeps no state of its own.
     */
    @Environment(EnvType.CLIENT)
    public class Crosshair_section implements Crosshair {
        @Override
        public boolean BetterCrosshairEnabled() {
            return crosshair_section_BetterCrosshairEnabled.value();
        }

        @Override
        public void BetterCrosshairEnabled(boolean value) {
            crosshair_section_BetterCrosshairEnabled.set(value);
        }

        @Override
        public boolean HideCrosshairOnF5() {
            return crosshair_section_HideCrosshairOnF5.value();
        }

        @Override
        public void HideCrosshairOnF5(boolean value) {
            crosshair_section_HideCrosshairOnF5.set(value);
        }

        @Override
        public boolean ShowCrosshairCooldown() {
            return crosshair_section_ShowCrosshairCooldown.value();
        }

        @Override
        public void ShowCrosshairCooldown(boolean value) {
            crosshair_section_ShowCrosshairCooldown.set(value);
        }

        @Override
        public String CrosshairCooldownHexInt() {
            return crosshair_section_CrosshairCooldownHexInt.value();
        }

        @Override
        public void CrosshairCooldownHexInt(String value) {
            crosshair_section_CrosshairCooldownHexInt.set(value);
        }

        @Override
        public int crosshair_size() {
            // value() gives an Integer, which is unboxed here to the int the interface returns.
            return crosshair_section_crosshair_size.value();
        }

        @Override
        public void crosshair_size(int value) {
            // Boxes the int before handing it to the Option; this class does no range check of its
            // own against the model's 9 to 32 constraint.
            crosshair_section_crosshair_size.set(value);
        }

        @Override
        public MyConfigModel.Crosshair.Cross_s cross_s() {
            return crosshair_section_cross_s.value();
        }

        @Override
        public void cross_s(MyConfigModel.Crosshair.Cross_s value) {
            crosshair_section_cross_s.set(value);
        }
    }

    /**
     * Same pattern as crosshair_section, for the F3Fix options.
     */
    public final F3fix_section f3fix_section = new F3fix_section();

    @Environment(EnvType.CLIENT)
    public class F3fix_section implements F3Fix {
        @Override
        public boolean F3FixEnabled() {
            return f3fix_section_F3FixEnabled.value();
        }

        @Override
        public void F3FixEnabled(boolean value) {
            f3fix_section_F3FixEnabled.set(value);
        }

        @Override
        public boolean FloatNumbers() {
            return f3fix_section_FloatNumbers.value();
        }

        @Override
        public void FloatNumbers(boolean value) {
            f3fix_section_FloatNumbers.set(value);
        }

        @Override
        public boolean DirectionIncluded() {
            return f3fix_section_DirectionIncluded.value();
        }

        @Override
        public void DirectionIncluded(boolean value) {
            f3fix_section_DirectionIncluded.set(value);
        }

        @Override
        public String CustomizableF3C() {
            return f3fix_section_CustomizableF3C.value();
        }

        @Override
        public void CustomizableF3C(String value) {
            // Stores the string exactly as given; an empty string is the model's default.
            f3fix_section_CustomizableF3C.set(value);
        }
    }

    /**
     * Same pattern for the remaining two options.
     */
    public final Other_section other_section = new Other_section();

    @Environment(EnvType.CLIENT)
    public class Other_section implements OtherOpts {
        @Override
        public boolean crystalOptimizer() {
            return other_section_crystalOptimizer.value();
        }

        @Override
        public void crystalOptimizer(boolean value) {
            other_section_crystalOptimizer.set(value);
        }

        @Override
        public boolean nameTagOnF5() {
            return other_section_nameTagOnF5.value();
        }

        @Override
        public void nameTagOnF5(boolean value) {
            other_section_nameTagOnF5.set(value);
        }
    }
}
