package me.sage.qol.client.utils;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;

import javax.imageio.ImageIO;

import me.sage.qol.Lunartweaks;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;

@Environment(EnvType.CLIENT)
public class TextureUtils {

    /**
     * Carrega uma imagem de um recurso através do gerenciador de recursos do cliente.
     * O mod precisa especificar o identificador completo do recurso, incluindo o namespace e o caminho do arquivo.
     *
     * @param modId O identificador único (namespace) do mod, normalmente em minúsculas e sem espaços, ex: "minecraftmod".
     * @param resourcePath O caminho relativo do arquivo com sua extensão dentro do namespace, ex: "textures/gui/stats.png".
     * @return Retorna um {@link BufferedImage} da imagem carregada ou null se houver erro.
     */
    public static BufferedImage loadImageFromResource(String modId, String resourcePath) {
        // Cria o identificador usando o modId e resourcePath fornecidos
        class_2960 identifier = class_2960.method_60655(modId, resourcePath);

        try {
            // The lookup yields an Optional; a missing resource is logged as a warning and ends in
            // null rather than an exception.
            Optional<class_3298> resourceOptional = class_310.method_1551().method_1478().method_14486(identifier);

            if (resourceOptional.isPresent()) {
                try (InputStream inputStream = resourceOptional.get().method_14482()) {
                    // ImageIO.read also returns null when no installed reader recognizes the data;
                    // the stream is closed either way.
                    return ImageIO.read(inputStream);
                }
            } else {
                Lunartweaks.LOGGER.warn("Resource not found: {}", identifier.toString());
            }
        } catch (IOException e) {
            // Read errors are logged with the stack trace and also end in null, so callers must
            // check the result.
            Lunartweaks.LOGGER.error("Error reading resource: {}", identifier, e);
        }
        return null;
    }
}
