// Stands in for the Proteus layout engine (com.flipkart.android.proteus), which no registry here serves: written from the callers in 003_ru.
package com.flipkart.android.proteus.parser.custom;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flipkart.android.proteus.ProteusContext;
import com.flipkart.android.proteus.ProteusView;
import com.flipkart.android.proteus.ViewTypeParser;
import com.flipkart.android.proteus.parser.ViewParser;
import com.flipkart.android.proteus.processor.ColorResourceProcessor;
import com.flipkart.android.proteus.processor.DimensionAttributeProcessor;
import com.flipkart.android.proteus.processor.StringAttributeProcessor;
import com.flipkart.android.proteus.value.Layout;
import com.flipkart.android.proteus.value.ObjectValue;
import com.flipkart.android.proteus.view.ProteusTextView;

/** The type "TextView": text, hint, size, colour, style, gravity, lines, ellipsis, caps. */
public class TextViewParser<V extends TextView> extends ViewTypeParser<V> {

    @Override public String getType() { return "TextView"; }

    @Override public String getParentType() { return "View"; }

    @Override
    public ProteusView createView(ProteusContext context, Layout layout, ObjectValue data, ViewGroup parent, int dataIndex) {
        return new ProteusTextView(context);
    }

    @Override
    protected void addAttributeProcessors() {
        addAttributeProcessor("text", new StringAttributeProcessor<V>() {
            @Override public void setString(V view, String value) { view.setText(value == null ? "" : value); }
        });
        addStringProcessor("hint", TextView::setHint);
        addAttributeProcessor("textSize", new DimensionAttributeProcessor<V>() {
            @Override public void setDimension(V view, float dimension) { view.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension); }
        });
        addAttributeProcessor("textColor", new ColorResourceProcessor<V>() {
            @Override public void setColor(V view, int color) { view.setTextColor(color); }

            @Override public void setColor(V view, ColorStateList colors) { view.setTextColor(colors); }
        });
        addStringProcessor("textStyle", (v, s) -> v.setTypeface(v.getTypeface(),
                (s.contains("bold") ? Typeface.BOLD : 0) | (s.contains("italic") ? Typeface.ITALIC : 0)));
        addStringProcessor("gravity", (v, s) -> v.setGravity(ViewParser.gravity(s)));
        addStringProcessor("maxLines", (v, s) -> v.setMaxLines(Integer.parseInt(s)));
        addBooleanProcessor("singleLine", TextView::setSingleLine);
        addStringProcessor("ellipsize", (v, s) -> v.setEllipsize(s.equals("none") ? null : TextUtils.TruncateAt.valueOf(s.toUpperCase())));
        addBooleanProcessor("textAllCaps", TextView::setAllCaps);
    }
}
