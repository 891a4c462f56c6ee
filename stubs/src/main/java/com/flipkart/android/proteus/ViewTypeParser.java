// Stands in for the Proteus layout engine (com.flipkart.android.proteus), which no registry here serves: written from the callers in 003_ru.
package com.flipkart.android.proteus;

import android.view.View;
import android.view.ViewGroup;

import com.flipkart.android.proteus.managers.ViewManager;
import com.flipkart.android.proteus.processor.AttributeProcessor;
import com.flipkart.android.proteus.processor.BooleanAttributeProcessor;
import com.flipkart.android.proteus.processor.DimensionAttributeProcessor;
import com.flipkart.android.proteus.processor.StringAttributeProcessor;
import com.flipkart.android.proteus.value.Layout;
import com.flipkart.android.proteus.value.ObjectValue;
import com.flipkart.android.proteus.value.Value;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * Knows one view type: its name, its parent type (whose attributes it takes too), how to create its view and
 * manager, and the processors of its own attributes.
 */
public abstract class ViewTypeParser<V extends View> {
    private final Map<String, AttributeProcessor<?>> processors = new HashMap<>();
    private ViewTypeParser<?> parent;

    public abstract String getType();

    public abstract String getParentType();

    public abstract ProteusView createView(ProteusContext context, Layout layout, ObjectValue data, ViewGroup parent, int dataIndex);

    protected abstract void addAttributeProcessors();

    public ProteusView.Manager createViewManager(ProteusContext context, ProteusView view, Layout layout, ObjectValue data,
                                                 ViewTypeParser<?> caller, ViewGroup parent, int dataIndex) {
        return new ViewManager(context, caller != null ? caller : this, view.getAsView(), layout,
                createDataContext(context, layout, data, parent, dataIndex));
    }

    protected DataContext createDataContext(ProteusContext context, Layout layout, ObjectValue data, ViewGroup parent, int dataIndex) {
        return DataContext.create(context, data, dataIndex, layout.data);
    }

    public void addAttributeProcessor(String name, AttributeProcessor<? super V> processor) { processors.put(name, processor); }

    public AttributeProcessor<?> getAttributeProcessor(String name) {
        AttributeProcessor<?> processor = processors.get(name);
        return processor != null || parent == null ? processor : parent.getAttributeProcessor(name);
    }

    /** Hands the value to the attribute's processor, a binding evaluated first against the view's data; false if no processor has the name. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public boolean handleAttribute(View view, String name, Value value) {
        AttributeProcessor processor = getAttributeProcessor(name);
        if (processor == null) return false;
        if (value.isBinding()) {
            ProteusView.Manager manager = ((ProteusView) view).getViewManager();
            value = value.getAsBinding().evaluate(manager.getContext(), manager.getDataContext().getData(), manager.getDataContext().getIndex());
        }
        processor.process(view, value);
        return true;
    }

    protected void addStringProcessor(String name, BiConsumer<V, String> setter) {
        addAttributeProcessor(name, new StringAttributeProcessor<V>() {
            @Override public void setString(V view, String value) { if (value != null) setter.accept(view, value); }
        });
    }

    protected void addDimensionProcessor(String name, BiConsumer<V, Integer> setter) {
        addAttributeProcessor(name, new DimensionAttributeProcessor<V>() {
            @Override public void setDimension(V view, float dimension) { setter.accept(view, (int) dimension); }
        });
    }

    protected void addBooleanProcessor(String name, BiConsumer<V, Boolean> setter) {
        addAttributeProcessor(name, new BooleanAttributeProcessor<V>() {
            @Override public void setBoolean(V view, boolean value) { setter.accept(view, value); }
        });
    }

    void prepare(ViewTypeParser<?> parent) {
        this.parent = parent;
        processors.clear();
        addAttributeProcessors();
    }
}
