// Stand-in (stubs/) for Minecraft 1.21.1's TextRenderer: a font whose glyphs are all GLYPH_WIDTH wide.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
    private static final int GLYPH_WIDTH = 6;

    public final int field_2000 = 9;

    /** Breaks the text between words into lines no wider than width. */
    public List<class_5481> method_1728(class_5348 text, int width) {
        List<class_5481> lines = new ArrayList<>();
        String line = "";
        for (String word : text.getString().split(" ")) {
            if (!line.isEmpty() && (line.length() + 1 + word.length()) * GLYPH_WIDTH > width) {
                String full = line;
                lines.add(() -> full);
                line = "";
            }
            line = line.isEmpty() ? word : line + " " + word;
        }
        String last = line;
        lines.add(() -> last);
        return lines;
    }

    public int method_30880(class_5481 text) {
        return text.string().length() * GLYPH_WIDTH;
    }
}
