// Stands in for the Proteus layout engine (com.flipkart.android.proteus), which no registry here serves: written from the callers in 003_ru.
package com.flipkart.android.proteus.parser;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.flipkart.android.proteus.ProteusContext;
import com.flipkart.android.proteus.ProteusView;
import com.flipkart.android.proteus.value.Layout;
import com.flipkart.android.proteus.value.ObjectValue;
import com.flipkart.android.proteus.view.ProteusLinearLayout;

/** The type "LinearLayout": orientation, gravity, weightSum. */
public class LinearLayoutParser<V extends LinearLayout> extends ViewGroupParser<V> {
    @Override public String getType() { return "LinearLayout"; }

    @Override public String getParentType() { return "ViewGroup"; }

    @Override
    public ProteusView createView(ProteusContext context, Layout layout, ObjectValue data, ViewGroup parent, int dataIndex) {
        return new ProteusLinearLayout(context);
    }

    @Override protected void addAttributeProcessors() {
        addStringProcessor("orientation", (v, s) -> v.setOrientation(s.equals("vertical") ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL));
        addStringProcessor("gravity", (v, s) -> v.setGravity(ViewParser.gravity(s)));
        addStringProcessor("weightSum", (v, s) -> v.setWeightSum(Float.parseFloat(s)));
    }
}
