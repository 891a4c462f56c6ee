// Stands in for the Proteus layout engine (com.flipkart.android.proteus), which no registry here serves: written from the callers in 003_ru.
package com.flipkart.android.proteus.processor;

import android.view.View;

import com.flipkart.android.proteus.value.AttributeResource;
import com.flipkart.android.proteus.value.Resource;
import com.flipkart.android.proteus.value.Value;

/** Hands the value as a string (null for null; an object or array as its JSON). */
public abstract class StringAttributeProcessor<V extends View> extends AttributeProcessor<V> {

    public abstract void setString(V view, String value);

    @Override public void handleValue(V view, Value value) { setString(view, value == null || value.isNull() ? null : value.getAsString()); }

    @Override public void handleResource(V view, Resource resource) { setString(view, resource.getString(view.getContext())); }

    @Override public void handleAttributeResource(V view, AttributeResource attribute) {
        CharSequence s = attribute.resolve(view.getContext()).coerceToString();
        setString(view, s == null ? null : s.toString());
    }
}
