// Stand-in for owo-lib's config Option: one value of a config model, saved when it is set.
package io.wispforest.owo.config;

import java.lang.reflect.Type;

public final class Option<T> {
    private final ConfigWrapper<?> wrapper;
    final Type type;
    T value;

    Option(ConfigWrapper<?> wrapper, Type type, T value) {
        this.wrapper = wrapper;
        this.type = type;
        this.value = value;
    }

    public T value() {
        return value;
    }

    public void set(T value) {
        this.value = value;
        wrapper.save();
    }

    /** The dotted path of an option in its model, e.g. "crosshair_section.crosshair_size". */
    public record Key(String asString) {
    }
}
