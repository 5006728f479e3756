// Stand-in for Minecraft's TextRenderer (class_327): a fixed-width font, 6 px a character and 9 px a
// line; formatting codes (a section sign and one character) take no width.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
    public final int field_2000 = 9;

    public int method_1727(String text) {
        String plain = text.replaceAll("\u00a7.", "");
        return 6 * plain.codePointCount(0, plain.length());
    }

    public int method_30880(class_5481 line) {
        return method_1727(line.string());
    }

    /** Splits the text into lines no wider than maxWidth, breaking between words. */
    public List<class_5481> method_1728(class_2561 text, int maxWidth) {
        List<class_5481> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : text.getString().split(" ")) {
            if (!line.isEmpty() && method_1727(line + " " + word) > maxWidth) {
                lines.add(new class_5481(line.toString()));
                line.setLength(0);
            }
            if (!line.isEmpty()) line.append(' ');
            line.append(word);
        }
        lines.add(new class_5481(line.toString()));
        return lines;
    }
}
