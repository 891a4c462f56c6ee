// Stands in for the Proteus layout engine (com.flipkart.android.proteus), which no registry here serves: written from the callers in 003_ru.
package com.flipkart.android.proteus.parser;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.flipkart.android.proteus.ProteusContext;
import com.flipkart.android.proteus.ProteusView;
import com.flipkart.android.proteus.ViewTypeParser;
import com.flipkart.android.proteus.processor.DrawableResourceProcessor;
import com.flipkart.android.proteus.value.Layout;
import com.flipkart.android.proteus.value.ObjectValue;
import com.flipkart.android.proteus.view.ProteusAndroidView;

/** The type "View", root of all types: id, size, margins, padding, background, visibility and the parent's placement rules. */
public class ViewParser<V extends View> extends ViewTypeParser<V> {
    /** In the order of RelativeLayout's rule verbs (LEFT_OF = 0 ... ALIGN_PARENT_END = 21). */
    private static final String[] RELATIVE_RULES = {"layout_toLeftOf", "layout_toRightOf", "layout_above", "layout_below", "layout_alignBaseline",
            "layout_alignLeft", "layout_alignTop", "layout_alignRight", "layout_alignBottom", "layout_alignParentLeft", "layout_alignParentTop",
            "layout_alignParentRight", "layout_alignParentBottom", "layout_centerInParent", "layout_centerHorizontal", "layout_centerVertical",
            "layout_toStartOf", "layout_toEndOf", "layout_alignStart", "layout_alignEnd", "layout_alignParentStart", "layout_alignParentEnd"};

    @Override public String getType() { return "View"; }

    @Override public String getParentType() { return null; }

    @Override
    public ProteusView createView(ProteusContext context, Layout layout, ObjectValue data, ViewGroup parent, int dataIndex) {
        return new ProteusAndroidView(context);
    }

    @Override
    protected void addAttributeProcessors() {
        addStringProcessor("id", (v, id) -> v.setId(ProteusContext.getId(id)));
        addDimensionProcessor("layout_width", (v, d) -> params(v, p -> p.width = d));
        addDimensionProcessor("layout_height", (v, d) -> params(v, p -> p.height = d));
        addStringProcessor("layout_weight", (v, w) -> params(v, p -> { if (p instanceof LinearLayout.LayoutParams) ((LinearLayout.LayoutParams) p).weight = Float.parseFloat(w); }));
        addStringProcessor("layout_gravity", (v, g) -> params(v, p -> {
            if (p instanceof LinearLayout.LayoutParams) ((LinearLayout.LayoutParams) p).gravity = gravity(g);
            if (p instanceof FrameLayout.LayoutParams) ((FrameLayout.LayoutParams) p).gravity = gravity(g);
        }));
        addDimensionProcessor("layout_margin", (v, d) -> margins(v, m -> m.setMargins(d, d, d, d)));
        addDimensionProcessor("layout_marginLeft", (v, d) -> margins(v, m -> m.leftMargin = d));
        addDimensionProcessor("layout_marginTop", (v, d) -> margins(v, m -> m.topMargin = d));
        addDimensionProcessor("layout_marginRight", (v, d) -> margins(v, m -> m.rightMargin = d));
        addDimensionProcessor("layout_marginBottom", (v, d) -> margins(v, m -> m.bottomMargin = d));
        addDimensionProcessor("layout_marginStart", (v, d) -> margins(v, m -> m.setMarginStart(d)));
        addDimensionProcessor("layout_marginEnd", (v, d) -> margins(v, m -> m.setMarginEnd(d)));
        addDimensionProcessor("padding", (v, d) -> v.setPadding(d, d, d, d));
        addDimensionProcessor("paddingLeft", (v, d) -> v.setPadding(d, v.getPaddingTop(), v.getPaddingRight(), v.getPaddingBottom()));
        addDimensionProcessor("paddingTop", (v, d) -> v.setPadding(v.getPaddingLeft(), d, v.getPaddingRight(), v.getPaddingBottom()));
        addDimensionProcessor("paddingRight", (v, d) -> v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), d, v.getPaddingBottom()));
        addDimensionProcessor("paddingBottom", (v, d) -> v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), d));
        addDimensionProcessor("minWidth", View::setMinimumWidth);
        addDimensionProcessor("minHeight", View::setMinimumHeight);
        addAttributeProcessor("background", new DrawableResourceProcessor<V>() {
            @Override public void setDrawable(V view, Drawable drawable) { view.setBackground(drawable); }
        });
        addStringProcessor("visibility", (v, s) -> v.setVisibility(s.equals("gone") ? View.GONE : s.equals("invisible") ? View.INVISIBLE
                : s.matches("\\d+") ? Integer.parseInt(s) : View.VISIBLE)); // a number is View's own constant (0, 4, 8)
        addStringProcessor("alpha", (v, s) -> v.setAlpha(Float.parseFloat(s)));
        addStringProcessor("elevation", (v, s) -> v.setElevation(Float.parseFloat(s)));
        addBooleanProcessor("enabled", View::setEnabled);
        addBooleanProcessor("clickable", View::setClickable);
        for (int rule = 0; rule < RELATIVE_RULES.length; rule++) {
            int verb = rule;
            addStringProcessor(RELATIVE_RULES[rule], (v, s) -> params(v, p -> {
                if (!(p instanceof RelativeLayout.LayoutParams)) return;
                if (s.equals("true")) ((RelativeLayout.LayoutParams) p).addRule(verb);
                else if (!s.equals("false")) ((RelativeLayout.LayoutParams) p).addRule(verb, ProteusContext.getId(s.replaceFirst("^@\\+?id/", "")));
            }));
        }
    }

    private static void params(View view, java.util.function.Consumer<ViewGroup.LayoutParams> change) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        change.accept(params);
        view.setLayoutParams(params);
    }

    private static void margins(View view, java.util.function.Consumer<ViewGroup.MarginLayoutParams> change) {
        params(view, p -> { if (p instanceof ViewGroup.MarginLayoutParams) change.accept((ViewGroup.MarginLayoutParams) p); });
    }

    /** "center", "left|bottom", ... as Gravity flags. */
    public static int gravity(String value) {
        int gravity = 0;
        for (String g : value.split("\\|")) {
            switch (g.trim()) {
                case "left": gravity |= Gravity.LEFT; break;
                case "right": gravity |= Gravity.RIGHT; break;
                case "top": gravity |= Gravity.TOP; break;
                case "bottom": gravity |= Gravity.BOTTOM; break;
                case "start": gravity |= Gravity.START; break;
                case "end": gravity |= Gravity.END; break;
                case "center": gravity |= Gravity.CENTER; break;
                case "center_horizontal": gravity |= Gravity.CENTER_HORIZONTAL; break;
                case "center_vertical": gravity |= Gravity.CENTER_VERTICAL; break;
                default: break;
            }
        }
        return gravity;
    }
}
