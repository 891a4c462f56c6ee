// Stands in for the Proteus layout engine (com.flipkart.android.proteus), which no registry here serves: written from the callers in 003_ru.
package com.flipkart.android.proteus;

import android.view.ViewGroup;

import com.flipkart.android.proteus.value.Layout;
import com.flipkart.android.proteus.value.ObjectValue;
import com.flipkart.android.proteus.value.Value;

/** Makes views from layouts, bound to data. The parent only lends its layout params: the caller adds the view. */
public interface ProteusLayoutInflater {
    ProteusView inflate(Layout layout, ObjectValue data, ViewGroup parent, int dataIndex);

    ProteusView inflate(Layout layout, ObjectValue data);

    /** What the inflater asks of the app. */
    interface Callback {
        /** The view for a layout type that no parser and no named layout knows. */
        ProteusView onUnknownViewType(ProteusContext context, String type, Layout layout, ObjectValue data, int index);

        void onEvent(String event, Value value, ProteusView view);
    }
}
