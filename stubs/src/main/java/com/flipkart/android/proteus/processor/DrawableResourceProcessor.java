// Stands in for the Proteus layout engine (com.flipkart.android.proteus), which no registry here serves: written from the callers in 003_ru.
package com.flipkart.android.proteus.processor;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.flipkart.android.proteus.value.AttributeResource;
import com.flipkart.android.proteus.value.Color;
import com.flipkart.android.proteus.value.Resource;
import com.flipkart.android.proteus.value.Value;

/** Hands the value as a drawable: a colour ("#RRGGBB") as a ColorDrawable, "@drawable/name" as that resource. */
public abstract class DrawableResourceProcessor<V extends View> extends AttributeProcessor<V> {

    public abstract void setDrawable(V view, Drawable drawable);

    @Override public void handleValue(V view, Value value) {
        if (value != null && value.isColor()) setDrawable(view, new ColorDrawable(value.getAsColor().value));
        else if (value != null && value.isPrimitive() && Color.isColor(value.getAsString())) setDrawable(view, new ColorDrawable(Color.valueOf(value.getAsString()).value));
    }

    @Override public void handleResource(V view, Resource resource) { setDrawable(view, resource.getDrawable(view.getContext())); }

    @Override public void handleAttributeResource(V view, AttributeResource attribute) {
        setDrawable(view, view.getContext().getDrawable(attribute.resolve(view.getContext()).resourceId));
    }
}
