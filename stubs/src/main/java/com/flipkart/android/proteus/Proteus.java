// Stands in for the Proteus layout engine (com.flipkart.android.proteus), which no registry here serves: written from the callers in 003_ru.
package com.flipkart.android.proteus;

import android.content.Context;

import java.util.Map;

/** The registry of view type parsers and functions that {@link ProteusBuilder} made. */
public class Proteus {
    private final Map<String, ViewTypeParser<?>> parsers;
    private final Map<String, Function> functions;

    Proteus(Map<String, ViewTypeParser<?>> parsers, Map<String, Function> functions) {
        this.parsers = parsers;
        this.functions = functions;
    }

    public ProteusContext.Builder createContextBuilder(Context base) { return new ProteusContext.Builder(base, this); }

    public boolean has(String type) { return parsers.containsKey(type); }

    public ViewTypeParser<?> getParser(String type) { return parsers.get(type); }

    public Function getFunction(String name) { return functions.get(name); }
}
