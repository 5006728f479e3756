/*
 * Typed wrapper over the owo config built from MyConfigModel, giving the rest of the client read
 * and write access to each stored setting. Option handles are looked up once, at construction,
 * from the string keys held in Keys. The two section objects group getter and setter pairs per
 * config section, and each pair delegates straight to one of those handles. Instances come only
 * from the createAndLoad factories, which load the stored values before handing the wrapper out.
 */
package me.sage.qol.client;

import blue.endless.jankson.Jankson;

import io.wispforest.owo.config.ConfigWrapper;
import io.wispforest.owo.config.Option;

import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@SuppressWarnings("unused")
@Environment(EnvType.CLIENT)
public class LWConfig extends ConfigWrapper<MyConfigModel> {

	/**
	 * Must stay declared above the option fields: field initializers run top to bottom, so the
	 * lookups below read this.keys and would get null if it came later.
	 */
	public final Keys keys = new Keys();

	/**
	 * Each handle is resolved once through optionForKey, after the superclass constructor has
	 * finished, and every section accessor reads or writes through it rather than through the
	 * model fields.
	 */
	private final Option<Boolean> crosshair_section_BetterCrosshairEnabled = this.optionForKey(this.keys.crosshair_section_BetterCrosshairEnabled);
	private final Option<Boolean> crosshair_section_HideCrosshairOnF5 = this.optionForKey(this.keys.crosshair_section_HideCrosshairOnF5);
	private final Option<Boolean> crosshair_section_ShowCrosshairCooldown = this.optionForKey(this.keys.crosshair_section_ShowCrosshairCooldown);
	private final Option<String> crosshair_section_CrosshairCooldownHexInt = this.optionForKey(this.keys.crosshair_section_CrosshairCooldownHexInt);
	private final Option<MyConfigModel.Crosshair.Cross_s> crosshair_section_cross_s = this.optionForKey(this.keys.crosshair_section_cross_s);
	private final Option<Boolean> f3fix_section_F3FixEnabled = this.optionForKey(this.keys.f3fix_section_F3FixEnabled);
	private final Option<Boolean> f3fix_section_FloatNumbers = this.optionForKey(this.keys.f3fix_section_FloatNumbers);
	private final Option<Boolean> f3fix_section_DirectionIncluded = this.optionForKey(this.keys.f3fix_section_DirectionIncluded);
	private final Option<String> f3fix_section_CustomizableF3C = this.optionForKey(this.keys.f3fix_section_CustomizableF3C);


	/**
	 * Private, so callers go through createAndLoad and never get a wrapper that has not been
	 * loaded.
	 */
	private LWConfig() {
		super(MyConfigModel.class);
	}

	/**
	 * Same as the no-argument constructor, but lets the caller adjust the Jankson builder the
	 * config uses.
	 */
	private LWConfig(Consumer<Jankson.Builder> janksonBuilder) {
		super(MyConfigModel.class, janksonBuilder);
	}

	/**
	 * Builds the wrapper and calls load before returning it, so the first read already sees the
	 * stored values.
	 */
	public static LWConfig createAndLoad() {
		var wrapper = new LWConfig();
		wrapper.load();
		return wrapper;
	}

	public static LWConfig createAndLoad(Consumer<Jankson.Builder> janksonBuilder) {
		var wrapper = new LWConfig(janksonBuilder);
		wrapper.load();
		return wrapper;
	}

	/**
	 * Inner rather than static, so its methods can reach the enclosing wrapper's option handles;
	 * callers use it as CONFIG.crosshair_section.
	 */
	public final Crosshair_section crosshair_section = new Crosshair_section();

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

		/**
		 * Returns the stored text as it is; this wrapper does not parse it.
		 */
		@Override
		public String CrosshairCooldownHexInt() {
			return crosshair_section_CrosshairCooldownHexInt.value();
		}

		@Override
		public void CrosshairCooldownHexInt(String value) {
			crosshair_section_CrosshairCooldownHexInt.set(value);
		}

		/**
		 * Returns a MyConfigModel.Crosshair.Cross_s value, which the model sets to CARET by
		 * default.
		 */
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
	 * Uses the same delegation as crosshair_section, for the settings the F3+C handling reads.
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
			f3fix_section_CustomizableF3C.set(value);
		}
	}

	/**
	 * Each getter and setter pair shares one name and differs only in whether a value is passed.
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
		MyConfigModel.Crosshair.Cross_s cross_s();
		void cross_s(MyConfigModel.Crosshair.Cross_s value);
	}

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
	 * Each key is the dotted path section.field in MyConfigModel; for example,
	 * crosshair_section.cross_s names the cross_s field of crosshair_section. Renaming a model
	 * field means changing its key string here too, or the lookup above targets a path that no
	 * longer exists.
	 */
	@Environment(EnvType.CLIENT)
	public static class Keys {
		public final Option.Key crosshair_section_BetterCrosshairEnabled = new Option.Key("crosshair_section.BetterCrosshairEnabled");
		public final Option.Key crosshair_section_HideCrosshairOnF5 = new Option.Key("crosshair_section.HideCrosshairOnF5");
		public final Option.Key crosshair_section_ShowCrosshairCooldown = new Option.Key("crosshair_section.ShowCrosshairCooldown");
		public final Option.Key crosshair_section_CrosshairCooldownHexInt = new Option.Key("crosshair_section.CrosshairCooldownHexInt");
		public final Option.Key crosshair_section_cross_s = new Option.Key("crosshair_section.cross_s");
		public final Option.Key f3fix_section_F3FixEnabled = new Option.Key("f3fix_section.F3FixEnabled");
		public final Option.Key f3fix_section_FloatNumbers = new Option.Key("f3fix_section.FloatNumbers");
		public final Option.Key f3fix_section_DirectionIncluded = new Option.Key("f3fix_section.DirectionIncluded");
		public final Option.Key f3fix_section_CustomizableF3C = new Option.Key("f3fix_section.CustomizableF3C");
	}
}
