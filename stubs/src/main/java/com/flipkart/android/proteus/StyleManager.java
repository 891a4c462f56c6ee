// Stands in for the Proteus layout engine (com.flipkart.android.proteus), which no registry here serves: written from the callers in 003_ru.
package com.flipkart.android.proteus;

import com.flipkart.android.proteus.value.Value;

import java.util.Map;

/** Hands the styles to the inflater. */
public abstract class StyleManager {
    public abstract Styles getStyles();

    public Map<String, Value> get(String name) {
        Styles styles = getStyles();
        return styles == null ? null : styles.get(name);
    }
}
