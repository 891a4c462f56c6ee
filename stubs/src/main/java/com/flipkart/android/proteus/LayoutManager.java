// Stands in for the Proteus layout engine (com.flipkart.android.proteus), which no registry here serves: written from the callers in 003_ru.
package com.flipkart.android.proteus;

import com.flipkart.android.proteus.value.Layout;

import java.util.Map;

/** Hands named layouts to the inflater: a layout whose type names one of them inflates that layout. */
public abstract class LayoutManager {
    public abstract Map<String, Layout> getLayouts();

    public Layout get(String name) {
        Map<String, Layout> layouts = getLayouts();
        return layouts == null ? null : layouts.get(name);
    }
}
