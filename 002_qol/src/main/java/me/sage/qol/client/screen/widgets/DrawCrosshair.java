package me.sage.qol.client.screen.widgets;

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

import me.sage.qol.client.screen.ColorStorage;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6382;

/**
 * 15×15 editable grid at 4 px per cell, so the 60×60 widget size matches exactly (15 × 4 = 60).
 * Cells hold ARGB ints; null means empty and is not drawn.
 */
@Environment(EnvType.CLIENT)
public class DrawCrosshair extends class_339 {

    // Grid para armazenar int do ARGB, ou null se vazio
    private final Integer[][] cellColors = new Integer[15][15];

    // controle da interação
    private boolean isMousePressed = false;
    /**
     * True when the press landed on any filled cell, whatever its color; it fixes the drag mode as
     * erasing until the next press.
     */
    private boolean erasing = false;

    /**
     * Runs as a field initializer, so the storage color is read once per widget, before the
     * constructor body loads the grid.
     */
    private int drawColor = loadColorFromStorage();

    // Caminho para o arquivo de config
    private static final Path CONFIG_PATH = Paths.get("config/qol-crosshair.json");

    public DrawCrosshair(int x, int y) {
        super(
                x,
                y,
                60,
                60,
                class_2561.method_43473()
        );

        // Tenta carregar do arquivo; se não tiver, inicializa a célula central como branco
        Integer[][] loadedColors = loadFromFile();
        // Null means no file or an unreadable one; either way only the center cell starts filled.
        if (loadedColors == null) {
            // Começa somente a célula central em branco opaco
            cellColors[7][7] = 0xFFFFFFFF;
        } else {
            // Aplica os valores carregados
            for (int i = 0; i < 15; i++) {
                for (int j = 0; j < 15; j++) {
                    cellColors[i][j] = loadedColors[i][j];
                }
            }
        }
    }

    private int loadColorFromStorage() {
        int red = ColorStorage.getRed();
        int green = ColorStorage.getGreen();
        int blue = ColorStorage.getBlue();

        if (red == 255 && green == 255 && blue == 255) return 0xFFFFFFFF;
        // Packs opaque ARGB, e.g. red 255, green 128, blue 0 gives 0xFFFF8000. Components are
        // expected in 0–255; larger values would overlap the next channel.
        return (0xFF000000) | (red << 16) | (green << 8) | blue;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        // Tamanho de cada célula em pixels
        int cellSize = 4;
        // Tamanho da grade (15×15)
        int gridSize = 15;

        // Desenha o fundo
        context.method_25294(
                this.method_46426(),
                this.method_46427(),
                this.method_46426() + this.field_22758,
                this.method_46427() + this.field_22759,
                0xFF1E1E1E
        );

        // Cor das linhas
        int lineColor = 0xFF555555;

        // Linhas verticais e horizontais
        for (int i = 0; i <= gridSize; i++) {
            // Vertical
            int posX = this.method_46426() + i * cellSize;
            context.method_25294(
                    posX,
                    this.method_46427(),
                    posX + 1,
                    this.method_46427() + this.field_22759,
                    lineColor
            );

            // Horizontal
            int posY = this.method_46427() + i * cellSize;
            context.method_25294(
                    this.method_46426(),
                    posY,
                    this.method_46426() + this.field_22758,
                    posY + 1,
                    lineColor
            );
        }

        // Preenche as células com base em cellColors
        for (int i = 0; i < gridSize; i++) {
            // Filled after the grid lines so colored cells cover the lines inside them.
            for (int j = 0; j < gridSize; j++) {
                Integer color = cellColors[i][j];
                if (color != null) {
                    // First index is the column (x) and second the row (y); saving and loading
                    // keep that order, so each saved "row" is a screen column.
                    int sx = this.method_46426() + i * cellSize;
                    int sy = this.method_46427() + j * cellSize;
                    context.method_25294(
                            sx,
                            sy,
                            sx + cellSize,
                            sy + cellSize,
                            color
                    );
                }
            }
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        isMousePressed = true;
        // Read before toggling, since the toggle changes the very cell being tested.
        erasing = isCellDrawn(mouseX, mouseY);
        return toggleCell(mouseX, mouseY);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        isMousePressed = false;
        // Returning false leaves the release for other handlers; only the drag flag is cleared.
        return false;
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (isMousePressed) {
            // Dragging never toggles: each cell crossed is set to the drag mode, so passing the
            // same cell twice has no further effect.
            return dragOverCells(mouseX, mouseY);
        }
        return false;
    }

    @Override
    protected void method_47399(class_6382 builder) {
        // Nenhuma mensagem de narração
    }

    // Verifica se a célula contendo (mouseX, mouseY) está desenhada (não é null)
    private boolean isCellDrawn(double mouseX, double mouseY) {
        int gridX = (int) ((mouseX - this.method_46426()) / 4.0);
        int gridY = (int) ((mouseY - this.method_46427()) / 4.0);
        return isValid(gridX, gridY) && cellColors[gridX][gridY] != null;
    }

    // Alterna a célula sob o mouse
    private boolean toggleCell(double mouseX, double mouseY) {
        int gridX = (int) ((mouseX - this.method_46426()) / 4.0);
        int gridY = (int) ((mouseY - this.method_46427()) / 4.0);
        if (isValid(gridX, gridY)) {
            // Se estava null, coloca cor de desenho; se não, limpa
            if (cellColors[gridX][gridY] == null) {
                cellColors[gridX][gridY] = drawColor;
            } else {
                cellColors[gridX][gridY] = null;
            }
            return true;
        }
        return false;
    }

    // Continua “pintando”/“apagando” enquanto for arrastando (seguindo o estado inicial)
    private boolean dragOverCells(double mouseX, double mouseY) {
        int gridX = (int) ((mouseX - this.method_46426()) / 4.0);
        int gridY = (int) ((mouseY - this.method_46427()) / 4.0);
        if (isValid(gridX, gridY)) {
            if (erasing) {
                // Se começou “apagando” (célula já desenhada), agora apaga tudo vindo por cima
                cellColors[gridX][gridY] = null;
            } else {
                // Se começou “desenhando”, continua desenhando
                cellColors[gridX][gridY] = drawColor;
            }
            return true;
        }
        return false;
    }

    // Verifica se o índice está dentro dos limites da grade
    private boolean isValid(int x, int y) {
        return x >= 0 && x < 15 && y >= 0 && y < 15;
    }

    /**
     * Reseta todas as células para null, porém mantém a célula central
     * em branco opaco (0xFFFFFFFF) como estava na inicialização.
     */
    public void resetCrosshair() {
        // Limpa tudo
        for (int i = 0; i < 15; i++) {
            for (int j = 0; j < 15; j++) {
                cellColors[i][j] = null;
            }
        }
        // Marca novamente a célula central
        cellColors[7][7] = 0xFFFFFFFF;
    }

    /**
     * Apaga o arquivo de config salvo, se existir.
     */
    public void deleteSavedFile() {
        try {
            Files.deleteIfExists(CONFIG_PATH);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Salva todo o array de cellColors em JSON no arquivo CONFIG_PATH.
     * Valores null são gravados como JsonNull.
     */
    public void saveToFile() {
        try {
            // Creates the config directory on first save; I/O failures are only printed, so
            // callers get no error signal.
            Files.createDirectories(CONFIG_PATH.getParent());

            JsonArray array = new JsonArray();
            for (int i = 0; i < 15; i++) {
                JsonArray row = new JsonArray();
                for (int j = 0; j < 15; j++) {
                    Integer color = cellColors[i][j];
                    if (color == null) {
                        row.add(JsonNull.INSTANCE);
                    } else {
                        // Stored as signed ints, so opaque white 0xFFFFFFFF is written as -1 and
                        // reads back to the same bits.
                        row.add(color);
                    }
                }
                array.add(row);
            }

            JsonObject root = new JsonObject();
            root.add("cells", array);

            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
                new GsonBuilder()
                        .setPrettyPrinting()
                        .create()
                        .toJson(root, writer);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tenta ler o JSON de CONFIG_PATH e retornar um Integer[15][15].
     * Se o arquivo não existir ou houver erro, retorna null.
     */
    private Integer[][] loadFromFile() {
        if (!Files.exists(CONFIG_PATH)) {
            return null;
        }

        Integer[][] loadedColors = new Integer[15][15];

        try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            JsonArray array = root.getAsJsonArray("cells");
            for (int i = 0; i < 15; i++) {
                // Missing rows or cells load as empty; entries past index 14 are ignored.
                if (i < array.size()) {
                    JsonArray row = array.get(i).getAsJsonArray();
                    for (int j = 0; j < 15; j++) {
                        if (j < row.size()) {
                            JsonElement elem = row.get(j);
                            if (elem.isJsonNull()) {
                                loadedColors[i][j] = null;
                            } else {
                                loadedColors[i][j] = elem.getAsInt();
                            }
                        } else {
                            // Se o array interno veio menor, inicializa com null
                            loadedColors[i][j] = null;
                        }
                    }
                } else {
                    // Se o array externo veio menor, inicializa a linha com null
                    for (int j = 0; j < 15; j++) {
                        loadedColors[i][j] = null;
                    }
                }
            }
            return loadedColors;

        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Seta a cor de desenho (ARGB). Não afeta arquivo nem grid existente.
     */
    public void setDrawColor(int color) {
        // Only cells painted afterwards use the new color; existing cells keep theirs.
        this.drawColor = color;
    }

    /**
     * Retorna a cor de desenho atual (ARGB).
     */
    public int getDrawColor() {
        return drawColor;
    }
}
