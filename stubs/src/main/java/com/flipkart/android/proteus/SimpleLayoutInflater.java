// Stands in for the Proteus layout engine (com.flipkart.android.proteus), which no registry here serves: written from the callers in 003_ru.
package com.flipkart.android.proteus;

import android.view.View;
import android.view.ViewGroup;

import com.flipkart.android.proteus.exceptions.ProteusInflateException;
import com.flipkart.android.proteus.value.Layout;
import com.flipkart.android.proteus.value.ObjectValue;
import com.flipkart.android.proteus.value.Value;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Inflates a layout: its type's parser creates the view and its manager, the view takes layout params of the
 * parent's kind, then each attribute (those of its "style" first) goes to the processor that the parser or one of
 * its parent types registered under that name. A type that names a layout of the layout manager inflates that layout.
 */
class SimpleLayoutInflater implements ProteusLayoutInflater {
    private final ProteusContext context;

    SimpleLayoutInflater(ProteusContext context) { this.context = context; }

    @Override
    public ProteusView inflate(Layout layout, ObjectValue data) { return inflate(layout, data, null, -1); }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public ProteusView inflate(Layout layout, ObjectValue data, ViewGroup parent, int dataIndex) {
        ViewTypeParser parser = context.getParser(layout.type);
        if (parser == null) {
            Layout named = context.getLayout(layout.type);
            if (named != null) {
                List<Layout.Attribute> attributes = new ArrayList<>(named.attributes);
                attributes.addAll(layout.attributes);
                return inflate(new Layout(named.type, attributes, layout.data != null ? layout.data : named.data, named.extras), data, parent, dataIndex);
            }
            if (context.getCallback() != null) return context.getCallback().onUnknownViewType(context, layout.type, layout, data, dataIndex);
            throw new ProteusInflateException("no parser or layout for type " + layout.type);
        }
        List<Layout.Attribute> attributes = new ArrayList<>();
        for (Layout.Attribute a : layout.attributes) {
            Map<String, Value> style = "style".equals(a.name) && a.value.isPrimitive() ? context.getStyle(a.value.getAsString()) : null;
            if (style != null) for (Map.Entry<String, Value> e : style.entrySet()) attributes.add(new Layout.Attribute(e.getKey(), e.getValue()));
        }
        attributes.addAll(layout.attributes);
        layout = new Layout(layout.type, attributes, layout.data, layout.extras);

        ProteusView view = parser.createView(context, layout, data, parent, dataIndex);
        view.setViewManager(parser.createViewManager(context, view, layout, data, parser, parent, dataIndex));
        View v = view.getAsView();
        if (v.getLayoutParams() == null) v.setLayoutParams(layoutParams(parent));
        for (Layout.Attribute a : attributes) parser.handleAttribute(v, a.name, a.value);
        return view;
    }

    /** Layout params of the parent's kind (through its own generateLayoutParams), wrap_content both ways. */
    private static ViewGroup.LayoutParams layoutParams(ViewGroup parent) {
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (parent == null) return params;
        try {
            Method generate = ViewGroup.class.getDeclaredMethod("generateLayoutParams", ViewGroup.LayoutParams.class);
            generate.setAccessible(true);
            return (ViewGroup.LayoutParams) generate.invoke(parent, params);
        } catch (ReflectiveOperationException e) {
            return params;
        }
    }
}
