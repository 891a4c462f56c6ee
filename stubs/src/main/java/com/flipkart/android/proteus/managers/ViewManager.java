// Stands in for the Proteus layout engine (com.flipkart.android.proteus), which no registry here serves: written from the callers in 003_ru.
package com.flipkart.android.proteus.managers;

import android.view.View;
import android.view.ViewGroup;

import com.flipkart.android.proteus.DataContext;
import com.flipkart.android.proteus.ProteusContext;
import com.flipkart.android.proteus.ProteusView;
import com.flipkart.android.proteus.ViewTypeParser;
import com.flipkart.android.proteus.value.Layout;
import com.flipkart.android.proteus.value.ObjectValue;

/** Keeps a view's layout and data; an update re-applies the bound attributes and passes the data on to the children that share it. */
public class ViewManager implements ProteusView.Manager {
    protected final ProteusContext context;
    protected final ViewTypeParser<?> parser;
    protected final View view;
    protected final Layout layout;
    protected final DataContext dataContext;

    public ViewManager(ProteusContext context, ViewTypeParser<?> parser, View view, Layout layout, DataContext dataContext) {
        this.context = context;
        this.parser = parser;
        this.view = view;
        this.layout = layout;
        this.dataContext = dataContext;
    }

    @Override
    public void update(ObjectValue data) {
        ObjectValue shared = dataContext.getData();
        dataContext.update(context, data);
        for (Layout.Attribute a : layout.attributes) {
            if (a.value.isBinding()) parser.handleAttribute(view, a.name, a.value);
        }
        updateChildren(shared);
    }

    /** Children inflated with this view's data (its layout's children, a component's content) follow its updates. */
    protected void updateChildren(ObjectValue shared) {
        if (!(view instanceof ViewGroup)) return;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            ProteusView.Manager manager = child instanceof ProteusView ? ((ProteusView) child).getViewManager() : null;
            if (manager != null && manager.getDataContext().getSource() == shared) manager.update(dataContext.getData());
        }
    }

    @Override
    public View findViewById(String id) { return view.findViewById(ProteusContext.getId(id)); }

    @Override
    public ProteusContext getContext() { return context; }

    @Override
    public DataContext getDataContext() { return dataContext; }

    public Layout getLayout() { return layout; }
}
