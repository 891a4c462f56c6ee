// Stands in for the Proteus layout engine (com.flipkart.android.proteus), which no registry here serves: written from the callers in 003_ru.
package com.flipkart.android.proteus.parser;

import android.view.View;
import android.view.ViewGroup;

import com.flipkart.android.proteus.ProteusContext;
import com.flipkart.android.proteus.ProteusView;
import com.flipkart.android.proteus.ViewTypeParser;
import com.flipkart.android.proteus.processor.AttributeProcessor;
import com.flipkart.android.proteus.value.AttributeResource;
import com.flipkart.android.proteus.value.Layout;
import com.flipkart.android.proteus.value.ObjectValue;
import com.flipkart.android.proteus.value.Resource;
import com.flipkart.android.proteus.value.Value;
import com.flipkart.android.proteus.view.ProteusFrameLayout;

/** The type "ViewGroup": inflates the layouts of "children" with the group's data and adds them. */
public class ViewGroupParser<V extends ViewGroup> extends ViewTypeParser<V> {

    @Override public String getType() { return "ViewGroup"; }

    @Override public String getParentType() { return "View"; }

    @Override
    public ProteusView createView(ProteusContext context, Layout layout, ObjectValue data, ViewGroup parent, int dataIndex) {
        return new ProteusFrameLayout(context);
    }

    @Override
    protected void addAttributeProcessors() {
        addAttributeProcessor("children", new AttributeProcessor<V>() {
            @Override public void handleValue(V view, Value value) {
                if (value == null || !value.isArray()) return;
                ProteusView.Manager manager = ((ProteusView) view).getViewManager();
                int index = 0;
                for (Value child : value.getAsArray()) {
                    if (!child.isLayout()) continue;
                    view.addView((View) manager.getContext().getInflater().inflate(child.getAsLayout(), manager.getDataContext().getData(), view, index++));
                }
            }

            @Override public void handleResource(V view, Resource resource) {
            }

            @Override public void handleAttributeResource(V view, AttributeResource attribute) {
            }
        });
        addBooleanProcessor("clipChildren", ViewGroup::setClipChildren);
    }
}
