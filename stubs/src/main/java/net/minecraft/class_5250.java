// Stand-in for Minecraft's MutableText (class_5250).
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public final class class_5250 implements class_2561 {
    private static Map<String, String> translations;
    private final String literal;
    private final String key;
    private final Object[] args;
    private class_2583 style = class_2583.field_24360;

    class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    public class_2583 getStyle() {
        return style;
    }

    @Override
    public String getString() {
        if (literal != null) return literal;
        // Reads only the English files, once; Minecraft takes translations from the selected
        // language and resource packs and reloads them.
        String pattern = translations().get(key);
        if (pattern == null) return key;
        if (args.length == 0) return pattern;
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof class_2561 t ? t.getString() : args[i];
        // Uses String.format, unlike Minecraft, which parses only %s, %n$s and %% itself.
        return String.format(pattern, shown);
    }

    @Override
    public String toString() {
        return getString();
    }

    /** Reads the English language file of every mod on the class path, and the game's own. */
    private static synchronized Map<String, String> translations() {
        if (translations != null) return translations;
        translations = new HashMap<>();
        ClassLoader loader = class_5250.class.getClassLoader();
        try {
            Enumeration<URL> mods = loader.getResources("fabric.mod.json");
            load(loader, "minecraft");
            while (mods.hasMoreElements()) {
                try (InputStream in = mods.nextElement().openStream()) {
                    load(loader, JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().get("id").getAsString());
                }
            }
        } catch (Exception e) {
            System.err.println("[lang] " + e.getMessage());
        }
        return translations;
    }

    private static void load(ClassLoader loader, String namespace) throws Exception {
        try (InputStream in = loader.getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            if (in == null) return;
            JsonObject lang = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            lang.entrySet().forEach(e -> translations.put(e.getKey(), e.getValue().getAsString()));
        }
    }
}
