/*
 * Draws the crosshair in one of two ways: from a 15x15 grid of per-cell colors read from
 * config/lunartweaks/custom_crosshair.json, or from a bundled texture chosen by the configured
 * shape and tinted with a main color. The file is read lazily. markDirty sets needsReload, and the
 * next getMainColor or render call reloads both the grid and the color before use.
 * saveMainColorOnly writes only the mainColor property back, keeping any other keys in the file,
 * and updates the color in memory without asking for a reload.
 */
package me.sage.lunartweaks.client.render;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import me.sage.lunartweaks.client.LWConfig;
import me.sage.lunartweaks.client.LunartweaksClient;
import me.sage.lunartweaks.client.MyConfigModel;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_332;

import org.joml.Matrix3x2fStack;

@Environment(EnvType.CLIENT)
public class CrosshairRender {

    private static final Path CONFIG_PATH = Paths.get("config/lunartweaks/custom_crosshair.json");
    /**
     * Indexed [column][row], because render fills cell [i][j] at x = i, y = j. A null entry is an
     * empty cell, and a non-null value is the color passed straight to method_25294.
     */
    private static final Integer[][] clickedCells = new Integer[15][15];
    /**
     * Keeps its previous value when the file has no mainColor key or fails to load, because
     * loadFromFile assigns it only when the key is present.
     */
    private static int mainColor = 0xFFFFFFFF;

    /**
     * Starts true so that the first getMainColor or render call reads the file.
     */
    private static boolean needsReload = true;

    public static void markDirty() {
        needsReload = true;
    }

    public static int getMainColor() {
        if (needsReload) loadFromFile();
        return mainColor;
    }

    /**
     * The mainColor argument is used only for texture shapes. CUSTOM cells carry their own colors.
     */
    public static void render(class_332 context, int screenWidth, int screenHeight, int mainColor) {
        LWConfig.Crosshair_section config = LunartweaksClient.CONFIG.crosshair_section;
        if (config == null || !config.BetterCrosshairEnabled()) return;

        if (needsReload) loadFromFile();

        int size = config.crosshair_size();
        int cx = screenWidth / 2;
        int cy = screenHeight / 2;

        if (config.cross_s() == MyConfigModel.Crosshair.Cross_s.CUSTOM) {
            Matrix3x2fStack matrices = context.method_51448();
            matrices.pushMatrix();

            matrices.translate(cx, cy);

            // Scale the 15x15 cell grid to the configured size, centered on the screen
            float scaleFactor = size / 15.0f;
            matrices.scale(scaleFactor, scaleFactor);

            // This translate comes after the scale, so it moves in cell units. With size 30 the
            // factor is 2.0, and -7.5 cells is -15 pixels, which centers the 30-pixel grid on (cx,
            // cy).
            matrices.translate(-7.5f, -7.5f);

            for (int i = 0; i < 15; i++) {
                for (int j = 0; j < 15; j++) {
                    if (clickedCells[i][j] != null) {
                        context.method_25294(i, j, i + 1, j + 1, clickedCells[i][j]);
                    }
                }
            }

            matrices.popMatrix();

        } else {
            // Texture-based shape
            int half = size / 2;
            renderTexture(context, config.cross_s(), size, cx, cy, half, mainColor);
        }
    }

    private static void renderTexture(class_332 context, MyConfigModel.Crosshair.Cross_s shape, int size, int cx, int cy, int half, int mainColor) {
        // CROSS maps to textures/crosshairs/default.png. Any other shape uses its enum name in
        // lower case under custom/, so a constant named X reads custom/x.png, and each new shape
        // needs a texture file with that name.
        String path = "textures/crosshairs/" + (shape == MyConfigModel.Crosshair.Cross_s.CROSS ? "default.png" : "custom/" + shape.name().toLowerCase() + ".png");
        context.method_25291(class_10799.field_56883, class_2960.method_60655("lunartweaks", path), cx - half, cy - half, 0.0f, 0.0f, size, size, size, size, mainColor);
    }

    private static void loadFromFile() {
        // The flag is cleared first, so a missing or malformed file is not read again every frame.
        // Only another markDirty triggers a new read.
        needsReload = false;
        // Cells are cleared before reading, so rows or columns the file lacks end up empty instead
        // of keeping their old colors.
        for (int i = 0; i < 15; i++) for (int j = 0; j < 15; j++) clickedCells[i][j] = null;
        if (!Files.exists(CONFIG_PATH)) return;

        try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
            JsonElement rootElement = JsonParser.parseReader(reader);
            if (rootElement == null || !rootElement.isJsonObject()) return;

            JsonObject root = rootElement.getAsJsonObject();
            if (root.has("mainColor")) {
                // A mainColor that is not a number throws here and ends in the catch below, before
                // any cell is read.
                mainColor = root.get("mainColor").getAsInt();
            }

            // getAsJsonArray returns null when "cells" is missing, which leaves every cell empty.
            // It throws when "cells" is present but not an array, which ends the load in the
            // catch.
            JsonArray array = root.getAsJsonArray("cells");
            if (array == null || !array.isJsonArray()) return;

            for (int i = 0; i < 15; i++) {
                if (i < array.size() && array.get(i).isJsonArray()) {
                    JsonArray row = array.get(i).getAsJsonArray();
                    for (int j = 0; j < 15; j++) {
                        if (j < row.size()) {
                            JsonElement el = row.get(j);
                            // Rows or columns beyond 15 are ignored, and a JSON null keeps the
                            // cell empty.
                            clickedCells[i][j] = (el != null && !el.isJsonNull()) ? el.getAsInt() : null;
                        }
                    }
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * The in-memory color changes first. If the existing file does not hold a JSON object, the
     * parse below throws, the catch swallows it, and the file is left as it was.
     */
    public static void saveMainColorOnly(int color) {
        mainColor = color;
        try {
            JsonObject root;
            if (Files.exists(CONFIG_PATH)) {
                try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
                    root = JsonParser.parseReader(reader).getAsJsonObject();
                }
            } else root = new JsonObject();
            root.addProperty("mainColor", color);
            // Creates config/lunartweaks when it does not exist yet, so the first save can open
            // the file for writing.
            Files.createDirectories(CONFIG_PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
                new GsonBuilder().setPrettyPrinting().create().toJson(root, writer);
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

}
