// Stands in for the Proteus layout engine (com.flipkart.android.proteus), which no registry here serves: written from the callers in 003_ru.
package com.flipkart.android.proteus.value;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;

/** A size: "match_parent", "wrap_content", or a number with an optional unit (px, dp, dip, sp, pt, in, mm). */
public class Dimension extends Value {
    public final double value;
    public final int unit;

    public Dimension(double value, int unit) {
        this.value = value;
        this.unit = unit;
    }

    public static Dimension valueOf(String s) {
        s = s.trim();
        if (s.equals("match_parent") || s.equals("fill_parent")) return new Dimension(ViewGroup.LayoutParams.MATCH_PARENT, -1);
        if (s.equals("wrap_content")) return new Dimension(ViewGroup.LayoutParams.WRAP_CONTENT, -1);
        String[][] units = {{"dip", "" + TypedValue.COMPLEX_UNIT_DIP}, {"dp", "" + TypedValue.COMPLEX_UNIT_DIP}, {"sp", "" + TypedValue.COMPLEX_UNIT_SP},
                {"px", "" + TypedValue.COMPLEX_UNIT_PX}, {"pt", "" + TypedValue.COMPLEX_UNIT_PT}, {"in", "" + TypedValue.COMPLEX_UNIT_IN}, {"mm", "" + TypedValue.COMPLEX_UNIT_MM}};
        for (String[] u : units) {
            if (s.endsWith(u[0])) return new Dimension(Double.parseDouble(s.substring(0, s.length() - u[0].length()).trim()), Integer.parseInt(u[1]));
        }
        return new Dimension(Double.parseDouble(s), TypedValue.COMPLEX_UNIT_PX);
    }

    /** The size in pixels (or MATCH_PARENT / WRAP_CONTENT). */
    public float apply(Context context) {
        return unit < 0 ? (float) value : TypedValue.applyDimension(unit, (float) value, context.getResources().getDisplayMetrics());
    }

    @Override public Value copy() { return this; }
    @Override public String toString() { return value + "/" + unit; }
}
