// Stands in for the Proteus layout engine (com.flipkart.android.proteus), which no registry here serves: written from the callers in 003_ru.
package com.flipkart.android.proteus.value;

import java.util.regex.Pattern;

/** A colour written "#RGB", "#ARGB", "#RRGGBB" or "#AARRGGBB". */
public class Color extends Value {
    private static final Pattern COLOR = Pattern.compile("#([0-9a-fA-F]{3,4}|[0-9a-fA-F]{6}|[0-9a-fA-F]{8})");
    public final int value;

    public Color(int value) { this.value = value; }

    public static boolean isColor(String s) { return s != null && COLOR.matcher(s.trim()).matches(); }

    public static Color valueOf(String s) {
        String hex = s.trim().substring(1);
        if (hex.length() <= 4) {
            StringBuilder b = new StringBuilder();
            for (char c : hex.toCharArray()) b.append(c).append(c);
            hex = b.toString();
        }
        return new Color(android.graphics.Color.parseColor("#" + hex));
    }

    @Override public Value copy() { return this; }
    @Override public String toString() { return String.format("#%08X", value); }
}
