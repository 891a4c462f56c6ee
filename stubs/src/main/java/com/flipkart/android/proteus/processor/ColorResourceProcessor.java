// Stands in for the Proteus layout engine (com.flipkart.android.proteus), which no registry here serves: written from the callers in 003_ru.
package com.flipkart.android.proteus.processor;

import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.View;

import com.flipkart.android.proteus.value.AttributeResource;
import com.flipkart.android.proteus.value.Color;
import com.flipkart.android.proteus.value.Resource;
import com.flipkart.android.proteus.value.Value;

/** Hands the value as a colour ("#RRGGBB", "@color/name"); a colour resource with states as a ColorStateList. */
public abstract class ColorResourceProcessor<V extends View> extends AttributeProcessor<V> {

    public abstract void setColor(V view, int color);

    public abstract void setColor(V view, ColorStateList colors);

    @Override public void handleValue(V view, Value value) {
        if (value == null || value.isNull()) return;
        setColor(view, value.isColor() ? value.getAsColor().value : Color.valueOf(value.getAsString()).value);
    }

    @Override public void handleResource(V view, Resource resource) { apply(view, resource.getColor(view.getContext())); }

    @Override public void handleAttributeResource(V view, AttributeResource attribute) {
        TypedValue typed = attribute.resolve(view.getContext());
        if (typed.type >= TypedValue.TYPE_FIRST_COLOR_INT && typed.type <= TypedValue.TYPE_LAST_COLOR_INT) setColor(view, typed.data);
        else apply(view, view.getContext().getColorStateList(typed.resourceId));
    }

    private void apply(V view, ColorStateList colors) {
        if (colors.isStateful()) setColor(view, colors);
        else setColor(view, colors.getDefaultColor());
    }
}
