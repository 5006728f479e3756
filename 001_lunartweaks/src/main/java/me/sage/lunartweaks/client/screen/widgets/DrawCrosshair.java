/*
 * A pixel editor for a 15 by 15 crosshair grid, drawn at 4 px per cell in a 60 by 60 widget. A
 * left press toggles one cell, and dragging then paints or erases in whichever mode that press
 * chose. Colors live in cellColors, with null meaning empty. The grid is persisted under the
 * "cells" key of a JSON config file as nested arrays of integers or nulls. The constructor loads
 * it and falls back to a single center cell, while saveToFile writes it back and keeps any other
 * keys in the file.
 */
package me.sage.lunartweaks.client.screen.widgets;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import me.sage.lunartweaks.client.render.GuiUtils;
import me.sage.lunartweaks.client.util.ColorStorage;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6382;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class DrawCrosshair extends class_339 {
    /**
     * Indexed [x][y], column first; null marks an empty cell, otherwise the value is the color the
     * cell is filled with.
     */
    private final Integer[][] cellColors = new Integer[15][15];


    private boolean isMousePressed = false;
    /**
     * Decided by the press: true when the pressed cell was filled, so the whole stroke erases;
     * false makes it paint.
     */
    private boolean erasing = false;
    /**
     * Read from ColorStorage when the widget is built; setDrawColor replaces it later.
     */
    private int drawColor = loadColorFromStorage();

    private static final Path CONFIG_PATH =
            Paths.get("config/lunartweaks/custom_crosshair.json");

    public DrawCrosshair(int x, int y) {
        super(x, y, 60, 60, class_2561.method_43473());

        // Initialize grid with nulls
        for (int i = 0; i < 15; i++) for (int j = 0; j < 15; j++) cellColors[i][j] = null;

        Integer[][] loaded = loadFromFile();
        if (loaded == null) {
            // Default white center
            cellColors[7][7] = 0xFFFFFFFF;
        } else {
            // Copied element by element so cellColors keeps its own row arrays.
            for (int i = 0; i < 15; i++)
                System.arraycopy(loaded[i], 0, cellColors[i], 0, 15);
        }
    }

    /**
     * Packs the channels into an opaque color: r 255, g 128, b 0 gives 0xFFFF8000. Any exception
     * returns -1, the same bits as 0xFFFFFFFF.
     */
    private int loadColorFromStorage() {
        try {
            int r = ColorStorage.getRed();
            int g = ColorStorage.getGreen();
            int b = ColorStorage.getBlue();
            return 0xFF000000 | (r << 16) | (g << 8) | b;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * The outer array follows the first index, so each inner array is one column x, listed top to
     * bottom.
     */
    public String getCellGridJson() {
        JsonArray bigArray = new JsonArray();

        for (int i = 0; i < 15; i++) {
            JsonArray row = new JsonArray();
            for (int j = 0; j < 15; j++) {
                Integer c = cellColors[i][j];
                if (c == null) row.add(JsonNull.INSTANCE);
                else row.add(c);
            }
            bigArray.add(row);
        }

        return bigArray.toString(); // Only the grid
    }

    /**
     * Missing or non-array rows and short rows are cleared. A blank string or a non-array root
     * leaves the grid untouched. A non-numeric cell throws mid-loop, so cells before it are
     * already replaced when the trace prints.
     */
    public void loadFromGridJson(String gridJson) {
        if (gridJson == null || gridJson.isBlank()) return;

        try {
            JsonElement rootEl = JsonParser.parseString(gridJson);
            if (!rootEl.isJsonArray()) return;

            JsonArray bigArray = rootEl.getAsJsonArray();

            for (int i = 0; i < 15; i++) {
                if (i >= bigArray.size() || !bigArray.get(i).isJsonArray()) {
                    clearRow(i);
                    continue;
                }

                JsonArray row = bigArray.get(i).getAsJsonArray();
                for (int j = 0; j < 15; j++) {
                    if (j >= row.size()) {
                        cellColors[i][j] = null;
                        continue;
                    }

                    JsonElement el = row.get(j);
                    cellColors[i][j] =
                            (el == null || el.isJsonNull()) ? null : el.getAsInt();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the "cells" value as JSON text, or null when the file is missing, lacks "cells" or
     * cannot be read as an object.
     */
    public static String getGridJsonFromFile() {
        if (!Files.exists(CONFIG_PATH)) return null;

        try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            if (root.has("cells"))
                return root.get("cells").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    public static void saveGridJsonToFile(String gridJson) {
        if (gridJson == null || gridJson.isBlank()) return;

        try {
            // Reading the existing object keeps other keys. A file that is not a JSON object
            // throws here, before anything is written.
            JsonObject root =
                    Files.exists(CONFIG_PATH)
                            ? JsonParser.parseString(Files.readString(CONFIG_PATH)).getAsJsonObject()
                            : new JsonObject();

            // A gridJson that is not an array throws and likewise ends the save without writing.
            root.add("cells", JsonParser.parseString(gridJson).getAsJsonArray());

            // The parent directory must exist before the writer is opened.
            Files.createDirectories(CONFIG_PATH.getParent());

            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
                new GsonBuilder()
                        .setPrettyPrinting()
                        .create()
                        .toJson(root, writer);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void deleteSavedFile() {
        try {
            Files.deleteIfExists(CONFIG_PATH);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void saveToFile() {
        saveGridJsonToFile(getCellGridJson());
    }

    /**
     * Same tolerant row and cell handling as loadFromGridJson, but into a fresh array. Any error
     * or a missing "cells" returns null, so the constructor uses the default center cell.
     */
    private Integer[][] loadFromFile() {
        if (!Files.exists(CONFIG_PATH)) return null;

        Integer[][] loaded = new Integer[15][15];

        try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            JsonArray bigArray = root.getAsJsonArray("cells");
            if (bigArray == null) return null;

            for (int i = 0; i < 15; i++) {
                if (i < bigArray.size() && bigArray.get(i).isJsonArray()) {
                    JsonArray row = bigArray.get(i).getAsJsonArray();
                    for (int j = 0; j < 15; j++) {
                        if (j < row.size()) {
                            JsonElement el = row.get(j);
                            loaded[i][j] = (el == null || el.isJsonNull()) ? null : el.getAsInt();
                        } else loaded[i][j] = null;
                    }
                } else {
                    for (int j = 0; j < 15; j++) loaded[i][j] = null;
                }
            }
        } catch (Exception e) {
            return null;
        }

        return loaded;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        // Layers go background, grid lines every 4 px, filled cells, then border, so each later
        // fill paints over the earlier ones.
        context.method_25294(method_46426(), method_46427(), method_46426() + field_22758, method_46427() + field_22759, 0xFF1E1E1E);

        // Grid lines
        for (int i = 0; i <= 15; i++) {
            context.method_25294(method_46426() + i * 4, method_46427(), method_46426() + i * 4 + 1, method_46427() + field_22759, 0xFF333333);
            context.method_25294(method_46426(), method_46427() + i * 4, method_46426() + field_22758, method_46427() + i * 4 + 1, 0xFF333333);
        }

        for (int i = 0; i < 15; i++) {
            for (int j = 0; j < 15; j++) {
                if (cellColors[i][j] == null) continue;

                // Each cell fills its whole 4 by 4 square, covering the grid lines on its top and
                // left edges.
                context.method_25294(
                        method_46426() + i * 4,
                        method_46427() + j * 4,
                        method_46426() + i * 4 + 4,
                        method_46427() + j * 4 + 4,
                        cellColors[i][j]
                );
            }
        }

        GuiUtils.drawRoundedBorder(context, method_46426()
                , method_46427()
                , field_22758
                , field_22759
                , 0, 0xFF444444);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        if (click.comp_4800().comp_4801() == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            isMousePressed = true;
            // The pointer offset divided by the 4 px cell size gives the cell: 10 px right and 5
            // px down is cell [2][1].
            int x = (int) ((click.comp_4798() - method_46426()) / 4);
            int y = (int) ((click.comp_4799() - method_46427()) / 4);
            if (isValid(x, y)) {
                // Pressing a filled cell clears it and starts an erasing stroke; pressing an empty
                // cell paints it with drawColor.
                erasing = cellColors[x][y] != null;
                cellColors[x][y] = erasing ? null : drawColor;
                return true;
            }
        }
        return false;
    }

    @Override public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
        int x = (int) ((click.comp_4798() - method_46426()) / 4);
        int y = (int) ((click.comp_4799() - method_46427()) / 4);
        // Drags only change cells after a left press set isMousePressed; a press outside
        // the grid still sets it.
        if (isMousePressed && isValid(x, y)) {
            cellColors[x][y] = erasing ? null : drawColor;
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25406(class_11909 click) {
        isMousePressed = false;
        // Always consumes the release and ends the stroke.
        return true;
    }

    private boolean isValid(int x, int y) { return x >= 0 && x < 15 && y >= 0 && y < 15; }
    private void clearRow(int i) { for (int j = 0; j < 15; j++) cellColors[i][j] = null; }

    /**
     * Gives the same layout as a missing config; nothing is written until saveToFile.
     */
    public void resetCrosshair() {
        for (int i = 0; i < 15; i++) clearRow(i);
        cellColors[7][7] = 0xFFFFFFFF;
    }
    public void setDrawColor(int color) { this.drawColor = color; }
    @Override protected void method_47399(class_6382 narrationElementOutput) {}
}
