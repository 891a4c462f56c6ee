// Stands in for the Proteus layout engine (com.flipkart.android.proteus), which no registry here serves: written from the callers in 003_ru.
package com.flipkart.android.proteus.parser;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.flipkart.android.proteus.ProteusContext;
import com.flipkart.android.proteus.ProteusView;
import com.flipkart.android.proteus.value.Layout;
import com.flipkart.android.proteus.value.ObjectValue;
import com.flipkart.android.proteus.view.ProteusRelativeLayout;

/** The type "RelativeLayout" (its children's rules are the "View" type's layout_* attributes). */
public class RelativeLayoutParser<V extends RelativeLayout> extends ViewGroupParser<V> {
    @Override public String getType() { return "RelativeLayout"; }

    @Override public String getParentType() { return "ViewGroup"; }

    @Override
    public ProteusView createView(ProteusContext context, Layout layout, ObjectValue data, ViewGroup parent, int dataIndex) {
        return new ProteusRelativeLayout(context);
    }

    @Override protected void addAttributeProcessors() {
        addStringProcessor("gravity", (v, s) -> v.setGravity(ViewParser.gravity(s)));
    }
}
