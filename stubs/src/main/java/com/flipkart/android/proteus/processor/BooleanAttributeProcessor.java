// Stands in for the Proteus layout engine (com.flipkart.android.proteus), which no registry here serves: written from the callers in 003_ru.
package com.flipkart.android.proteus.processor;

import android.view.View;

import com.flipkart.android.proteus.value.AttributeResource;
import com.flipkart.android.proteus.value.Resource;
import com.flipkart.android.proteus.value.Value;

/** Hands the value as a boolean (true or "true"). */
public abstract class BooleanAttributeProcessor<V extends View> extends AttributeProcessor<V> {

    public abstract void setBoolean(V view, boolean value);

    @Override public void handleValue(V view, Value value) { setBoolean(view, value != null && value.isPrimitive() && value.getAsBoolean()); }

    @Override public void handleResource(V view, Resource resource) { setBoolean(view, resource.getBoolean(view.getContext())); }

    @Override public void handleAttributeResource(V view, AttributeResource attribute) { setBoolean(view, attribute.resolve(view.getContext()).data != 0); }
}
