// Stands in for the Proteus layout engine (com.flipkart.android.proteus), which no registry here serves: written from the callers in 003_ru.
package com.flipkart.android.proteus.managers;

import android.view.View;

import com.flipkart.android.proteus.DataContext;
import com.flipkart.android.proteus.ProteusContext;
import com.flipkart.android.proteus.ViewTypeParser;
import com.flipkart.android.proteus.value.Layout;
import com.flipkart.android.proteus.value.ObjectValue;

/** The manager of a view whose children an adapter binds: an update leaves the children to the adapter. */
public class AdapterBasedViewManager extends ViewManager {
    public AdapterBasedViewManager(ProteusContext context, ViewTypeParser<?> parser, View view, Layout layout, DataContext dataContext) {
        super(context, parser, view, layout, dataContext);
    }

    @Override
    protected void updateChildren(ObjectValue shared) {
    }
}
