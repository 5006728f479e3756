package me.sage.qol.client.render;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import me.sage.qol.client.LunartweaksClient;
import me.sage.qol.client.MyConfigModel.Crosshair.Cross_s;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_332;

/**
 * Draws the HUD crosshair picked in config: either a 15x15 grid of per-cell colors read from a
 * JSON file, or a fixed 15x15 texture. Only one shape is drawn per call, since every branch tests
 * the same configured value.
 */
@Environment(EnvType.CLIENT)
public class CrosshairRender {
    private static final class_2960 CROSSHAIR_LAYER = class_2960.method_60655("lunartweaks", "crosshair_custom");

    private static final class_2960 COOLDOWN_LAYER = class_2960.method_60655("lunartweaks", "attack_cooldown_custom");
    private static final Path CONFIG_PATH = Paths.get("config/qol-crosshair.json");
    /**
     * Indexed [column][row]. A null entry leaves that cell undrawn. Loading never clears the grid
     * first, so cells the file does not cover keep their earlier value.
     */
    private static final Integer[][] clickedCells = new Integer[15][15];


    /**
     * On the CUSTOM path the file is read again on every call, so edits to it appear on the next
     * frame.
     */
    public static void render(class_332 context, int screenWidth, int screenHeight) {
        Cross_s crosshairShape = LunartweaksClient.CONFIG.crosshair_section.cross_s();
        // Draw custom crosshair cells
        if (crosshairShape == Cross_s.CUSTOM) {
        // Load saved config
        loadFromFile();

        int gridSize = 15;
        int pixelSize = 1; // Size of each "pixel"
        int totalSize = gridSize * pixelSize;

        // Calculate the starting X/Y so the crosshair is centered
        int startX = (screenWidth / 2) - (totalSize / 2);
        // totalSize / 2 rounds 15 / 2 down to 7. On a 427x240 screen, startX = 213 - 7 = 206 and
        // startY = 120 - 7 = 113, so cells span x 206..220.
        int startY = (screenHeight / 2) - (totalSize / 2);

        // Render each cell
        for (int i = 0; i < gridSize; i++) {
            for (int j = 0; j < gridSize; j++) {
                // The stored int goes straight to fill as ARGB, so its top byte sets the cell's
                // alpha.
                Integer color = clickedCells[i][j];
                if (color != null) {
                    // Compute the corners of this pixel
                    int x = startX + (i * pixelSize);
                    int y = startY + (j * pixelSize);

                    // fill(int x1, int y1, int x2, int y2, int color)
                    context.method_25294(x, y,
                            x + pixelSize,
                            y + pixelSize,
                            color);
                }
            }
        }
    }
        // Center of the screen
        int center_x = screenWidth / 2;
        // Every texture branch uses the same 15x15 footprint. halfSize 7 puts the image's middle
        // pixel (index 7) on the screen center, as in the custom grid.
        int center_y = screenHeight / 2;

        if(crosshairShape == Cross_s.CROSS) {
            class_2960 texture = class_2960.method_60655("lunartweaks", "textures/crosshairs/default.png");
            int halfSize = 7;  // half of the 15x15 size
            // Draws the whole 15x15 image from UV (0,0). The last pair is the texture's own size,
            // so one texel maps to one screen pixel.
            context.method_25290(
                    texture,
                    center_x - halfSize,
                    center_y - halfSize,
                    0.0F, 0.0F,
                    15, 15,
                    15, 15
            );
        }
        if(crosshairShape == Cross_s.CARET) {
            class_2960 texture = class_2960.method_60655("lunartweaks", "textures/crosshairs/custom/caret.png");
            int halfSize = 7;  // half of the 15x15 size
            context.method_25290(
                    texture,
                    center_x - halfSize,
                    center_y - halfSize,
                    0.0F, 0.0F,
                    15, 15,
                    15, 15
            );
        }
        if(crosshairShape == Cross_s.CIRCLE) {
            class_2960 texture = class_2960.method_60655("lunartweaks", "textures/crosshairs/custom/circle.png");
            int halfSize = 7;  // half of the 15x15 size
            context.method_25290(
                    texture,
                    center_x - halfSize,
                    center_y - halfSize,
                    0.0F, 0.0F,
                    15, 15,
                    15, 15
            );
        }
        if(crosshairShape == Cross_s.CROSS_DIAGONAL) {
            class_2960 texture = class_2960.method_60655("lunartweaks", "textures/crosshairs/custom/cross-diagonal.png");
            int halfSize = 7;  // half of the 15x15 size
            context.method_25290(
                    texture,
                    center_x - halfSize,
                    center_y - halfSize,
                    0.0F, 0.0F,
                    15, 15,
                    15, 15
            );
        }
        if(crosshairShape == Cross_s.CROSS_OPEN) {
            class_2960 texture = class_2960.method_60655("lunartweaks", "textures/crosshairs/custom/cross-open.png");
            int halfSize = 7;  // half of the 15x15 size
            context.method_25290(
                    texture,
                    center_x - halfSize,
                    center_y - halfSize,
                    0.0F, 0.0F,
                    15, 15,
                    15, 15
            );
        }
        if(crosshairShape == Cross_s.DIAMOND) {
            class_2960 texture = class_2960.method_60655("lunartweaks", "textures/crosshairs/custom/diamond.png");
            int halfSize = 7;  // half of the 15x15 size
            context.method_25290(
                    texture,
                    center_x - halfSize,
                    center_y - halfSize,
                    0.0F, 0.0F,
                    15, 15,
                    15, 15
            );
        }

        if(crosshairShape == Cross_s.DOT) {
            class_2960 texture = class_2960.method_60655("lunartweaks", "textures/crosshairs/custom/dot.png");
            int halfSize = 7;  // half of the 15x15 size
            context.method_25290(
                    texture,
                    center_x - halfSize,
                    center_y - halfSize,
                    0.0F, 0.0F,
                    15, 15,
                    15, 15
            );
        }

        if(crosshairShape == Cross_s.SQUARE) {
            class_2960 texture = class_2960.method_60655("lunartweaks", "textures/crosshairs/custom/square.png");
            int halfSize = 7;  // half of the 15x15 size
            context.method_25290(
                    texture,
                    center_x - halfSize,
                    center_y - halfSize,
                    0.0F, 0.0F,
                    15, 15,
                    15, 15
            );
        }

}


    /**
     * A missing file leaves the grid unchanged. Rows or cells past index 14 are ignored, and
     * shorter arrays only overwrite the positions they contain. On an I/O or JSON error (an empty
     * file, no cells array, a cell that is not a number) the trace is printed, and cells already
     * set by then stay set.
     */
    private static void loadFromFile() {
        if (!Files.exists(CONFIG_PATH)) return;

        try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            JsonArray array = root.getAsJsonArray("cells"); // Get the outer array

            for (int i = 0; i < 15; i++) {
                // The outer JSON index becomes the first grid index, which render treats as the
                // column.
                if (i < array.size()) {
                    JsonArray row = array.get(i).getAsJsonArray(); // Get the row

                    for (int j = 0; j < 15; j++) {
                        if (j < row.size()) {
                            JsonElement colorElement = row.get(j);

                            // An explicit JSON null clears the cell. An entry that is simply
                            // absent keeps its old value.
                            if (colorElement.isJsonNull()) {
                                clickedCells[i][j] = null;
                            } else {
                                clickedCells[i][j] = colorElement.getAsInt();
                            }
                        }
                    }
                }
            }

        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

}
