// Stands in for the Proteus layout engine (com.flipkart.android.proteus), which no registry here serves: written from the callers in 003_ru.
package com.flipkart.android.proteus.processor;

import android.view.View;

import com.flipkart.android.proteus.value.AttributeResource;
import com.flipkart.android.proteus.value.Resource;
import com.flipkart.android.proteus.value.StyleResource;
import com.flipkart.android.proteus.value.Value;

/** Applies one attribute's value to a view; "@type/name" strings arrive as resources, "?attr/name" as theme attributes. */
public abstract class AttributeProcessor<V extends View> {

    public void process(V view, Value value) {
        String s = value.isPrimitive() ? value.getAsString() : null;
        if (value instanceof AttributeResource) handleAttributeResource(view, (AttributeResource) value);
        else if (value instanceof Resource) handleResource(view, (Resource) value);
        else if (value instanceof StyleResource) handleStyleResource(view, (StyleResource) value);
        else if (s != null && Resource.isResource(s)) handleResource(view, Resource.valueOf(s));
        else if (s != null && AttributeResource.isAttributeResource(s)) handleAttributeResource(view, AttributeResource.valueOf(s));
        else handleValue(view, value);
    }

    public abstract void handleValue(V view, Value value);

    public abstract void handleResource(V view, Resource resource);

    public abstract void handleAttributeResource(V view, AttributeResource attribute);

    /** No layout value is read as a style resource here. */
    public void handleStyleResource(V view, StyleResource style) {
    }
}
