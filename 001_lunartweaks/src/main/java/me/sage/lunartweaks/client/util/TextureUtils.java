/*
 * Reads an image resource, given by namespace and path, through the client's resource manager into
 * a BufferedImage, returning null instead of throwing when it is missing or cannot be read.
 */
package me.sage.lunartweaks.client.util;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;

import javax.imageio.ImageIO;

import me.sage.lunartweaks.Lunartweaks;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3298;

@Environment(EnvType.CLIENT)
public class TextureUtils {

    /**
     * Null results come from an absent resource, logged as a warning, or an IOException, logged as
     * an error; ImageIO.read also returns null when no installed reader recognizes the data.
     */
    public static BufferedImage loadImageFromResource(String modId, String resourcePath) {
        class_2960 identifier = class_2960.method_60655(modId, resourcePath);
        try {
            Optional<class_3298> resourceOptional = class_310.method_1551().method_1478().method_14486(identifier);
            if (resourceOptional.isPresent()) {
                // try-with-resources closes the stream whether decoding finishes or throws.
                try (InputStream inputStream = resourceOptional.get().method_14482()) {
                    return ImageIO.read(inputStream);
                }
            } else {
                Lunartweaks.LOGGER.warn("Resource not found: {}", identifier.toString());
                return null;
            }
        } catch (IOException e) {
            Lunartweaks.LOGGER.error("Error reading resource: {}", identifier, e);
            return null;
        }
    }
}
