// Stands in for the Proteus layout engine (com.flipkart.android.proteus), which no registry here serves: written from the callers in 003_ru.
package com.flipkart.android.proteus;

import android.view.View;

import com.flipkart.android.proteus.value.ObjectValue;

/** A view made from a layout; its manager keeps the layout and the data it is bound to. */
public interface ProteusView {
    Manager getViewManager();

    void setViewManager(Manager manager);

    View getAsView();

    interface Manager {
        /** Binds the view (and the children that share its data) to new data. */
        void update(ObjectValue data);

        /** The view of this layout's tree whose "id" attribute is the given one, or null. */
        View findViewById(String id);

        ProteusContext getContext();

        DataContext getDataContext();
    }
}
