// Stand-in for Minecraft's TextRenderer (Minecraft is not served here): every glyph is 6 px wide.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
    /** Wraps the text into lines no wider than width. */
    public List<class_5481> method_1728(class_5348 text, int width) {
        String string = text.getString();
        int perLine = Math.max(1, width / 6);
        List<class_5481> lines = new ArrayList<>();
        for (int start = 0; start < string.length(); start += perLine) {
            lines.add(new class_5481(string.substring(start, Math.min(string.length(), start + perLine))));
        }
        return lines;
    }
}
