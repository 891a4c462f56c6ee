// Stands in for the Proteus layout engine (com.flipkart.android.proteus), which no registry here serves: written from the callers in 003_ru.
package com.flipkart.android.proteus;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.flipkart.android.proteus.value.Layout;
import com.flipkart.android.proteus.value.Value;

import java.util.HashMap;
import java.util.Map;

/** The context of inflated views: wraps the activity's context, and holds the registry, styles, named layouts, callback and inflater. */
public class ProteusContext extends ContextWrapper {
    private static final Map<String, Integer> IDS = new HashMap<>();
    private final Proteus proteus;
    private final StyleManager styleManager;
    private final LayoutManager layoutManager;
    private final ProteusLayoutInflater.Callback callback;
    private final ProteusLayoutInflater inflater;

    private ProteusContext(Builder builder) {
        super(builder.base);
        proteus = builder.proteus;
        styleManager = builder.styleManager;
        layoutManager = builder.layoutManager;
        callback = builder.callback;
        inflater = new SimpleLayoutInflater(this);
    }

    public ProteusLayoutInflater getInflater() { return inflater; }

    public ProteusLayoutInflater.Callback getCallback() { return callback; }

    public Proteus getProteus() { return proteus; }

    public ViewTypeParser<?> getParser(String type) { return proteus.getParser(type); }

    public Function getFunction(String name) { return proteus.getFunction(name); }

    public Map<String, Value> getStyle(String name) { return styleManager == null ? null : styleManager.get(name); }

    public Layout getLayout(String name) { return layoutManager == null ? null : layoutManager.get(name); }

    /** The Android id that stands for a layout's "id": the same name gives the same id. */
    public static synchronized int getId(String name) {
        Integer id = IDS.get(name);
        if (id == null) IDS.put(name, id = View.generateViewId());
        return id;
    }

    public static class Builder {
        private final Context base;
        private final Proteus proteus;
        private StyleManager styleManager;
        private LayoutManager layoutManager;
        private ProteusLayoutInflater.Callback callback;

        Builder(Context base, Proteus proteus) {
            this.base = base;
            this.proteus = proteus;
        }

        public Builder setStyleManager(StyleManager styleManager) { this.styleManager = styleManager; return this; }

        public Builder setLayoutManager(LayoutManager layoutManager) { this.layoutManager = layoutManager; return this; }

        public Builder setCallback(ProteusLayoutInflater.Callback callback) { this.callback = callback; return this; }

        public ProteusContext build() { return new ProteusContext(this); }
    }
}
