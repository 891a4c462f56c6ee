// Stands in for the Proteus layout engine (com.flipkart.android.proteus), which no registry here serves: written from the callers in 003_ru.
package com.flipkart.android.proteus.processor;

import android.view.View;

import com.flipkart.android.proteus.value.AttributeResource;
import com.flipkart.android.proteus.value.Dimension;
import com.flipkart.android.proteus.value.Resource;
import com.flipkart.android.proteus.value.Value;

/** Hands the value as a size in pixels ("16dp", "12sp", "match_parent", "@dimen/name", ...). */
public abstract class DimensionAttributeProcessor<V extends View> extends AttributeProcessor<V> {

    public abstract void setDimension(V view, float dimension);

    @Override public void handleValue(V view, Value value) {
        if (value == null || value.isNull()) return;
        Dimension d = value.isDimension() ? value.getAsDimension() : Dimension.valueOf(value.getAsString());
        setDimension(view, d.apply(view.getContext()));
    }

    @Override public void handleResource(V view, Resource resource) { setDimension(view, resource.getDimension(view.getContext())); }

    @Override public void handleAttributeResource(V view, AttributeResource attribute) {
        setDimension(view, attribute.resolve(view.getContext()).getDimension(view.getResources().getDisplayMetrics()));
    }
}
