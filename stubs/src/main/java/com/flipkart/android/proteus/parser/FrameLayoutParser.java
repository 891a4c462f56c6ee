// Stands in for the Proteus layout engine (com.flipkart.android.proteus), which no registry here serves: written from the callers in 003_ru.
package com.flipkart.android.proteus.parser;

import android.widget.FrameLayout;

/** The type "FrameLayout". */
public class FrameLayoutParser<V extends FrameLayout> extends ViewGroupParser<V> {
    @Override public String getType() { return "FrameLayout"; }

    @Override public String getParentType() { return "ViewGroup"; }

    @Override protected void addAttributeProcessors() {
    }
}
