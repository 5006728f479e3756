// Stand-in for owo-lib's ConfigWrapper: builds the options of a @Config model (defaults from a new
// model instance, @Nest sections as "section.field" keys) and loads/saves config/<name>.json5.
package io.wispforest.owo.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import io.wispforest.owo.config.annotation.Config;
import io.wispforest.owo.config.annotation.Nest;

public abstract class ConfigWrapper<C> {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private final Path file;
    private final Map<Option.Key, Option<?>> options = new LinkedHashMap<>();

    protected ConfigWrapper(Class<C> modelClass) {
        this(modelClass, builder -> { });
    }

    protected ConfigWrapper(Class<C> modelClass, BuilderConsumer consumer) {
        // owo-lib resolves this file inside Fabric Loader's config directory, whereas this stub
        // resolves it against the working directory.
        this.file = Path.of("config", modelClass.getAnnotation(Config.class).name() + ".json5");
        try {
            collect("", modelClass.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build config model " + modelClass.getName(), e);
        }
    }

    private void collect(String prefix, Object section) throws IllegalAccessException {
        // This stub does not read @RangeConstraint or any other constraint annotation, so
        // out-of-range values load and save unchanged; owo-lib checks values against them.
        for (Field field : section.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) continue;
            String key = prefix + field.getName();
            if (field.isAnnotationPresent(Nest.class)) collect(key + ".", field.get(section));
            else options.put(new Option.Key(key), new Option<>(this, field.getGenericType(), field.get(section)));
        }
    }

    @SuppressWarnings("unchecked")
    protected <T> Option<T> optionForKey(Option.Key key) {
        return (Option<T>) options.get(key);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void load() {
        if (!Files.exists(file)) return;
        try (Reader reader = Files.newBufferedReader(file)) {
            JsonElement root = JsonParser.parseReader(reader);
            for (Map.Entry<Option.Key, Option<?>> entry : options.entrySet()) {
                JsonElement element = root;
                for (String part : entry.getKey().asString().split("\\.")) {
                    element = element != null && element.isJsonObject() ? element.getAsJsonObject().get(part) : null;
                }
                if (element != null && !element.isJsonNull()) {
                    Option option = entry.getValue();
                    option.value = GSON.fromJson(element, option.type);
                }
            }
        } catch (Exception e) {
            System.err.println("[owo] could not load " + file + ": " + e.getMessage());
        }
    }

    public void save() {
        JsonObject root = new JsonObject();
        for (Map.Entry<Option.Key, Option<?>> entry : options.entrySet()) {
            String[] parts = entry.getKey().asString().split("\\.");
            JsonObject section = root;
            for (int i = 0; i < parts.length - 1; i++) {
                if (!section.has(parts[i])) section.add(parts[i], new JsonObject());
                section = section.getAsJsonObject(parts[i]);
            }
            // Gson writes plain pretty-printed JSON here, whereas owo-lib writes JSON5 through
            // Jankson.
            section.add(parts[parts.length - 1], GSON.toJsonTree(entry.getValue().value));
        }
        try {
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file)) {
                GSON.toJson(root, writer);
            }
        } catch (Exception e) {
            System.err.println("[owo] could not save " + file + ": " + e.getMessage());
        }
    }

    /** Takes the serializer builder in owo-lib; the stand-in's JSON needs no settings. */
    @FunctionalInterface
    public interface BuilderConsumer {
        void accept(Object builder);
    }
}
