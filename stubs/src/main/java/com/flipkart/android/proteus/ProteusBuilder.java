// Stands in for the Proteus layout engine (com.flipkart.android.proteus), which no registry here serves: written from the callers in 003_ru.
package com.flipkart.android.proteus;

import android.view.View;

import com.flipkart.android.proteus.parser.FrameLayoutParser;
import com.flipkart.android.proteus.parser.LinearLayoutParser;
import com.flipkart.android.proteus.parser.RelativeLayoutParser;
import com.flipkart.android.proteus.parser.ViewGroupParser;
import com.flipkart.android.proteus.parser.ViewParser;
import com.flipkart.android.proteus.parser.custom.ImageViewParser;
import com.flipkart.android.proteus.parser.custom.TextViewParser;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Collects parsers (a later one replaces an earlier one of the same type) and functions; build() links each parser to its parent type's. */
public class ProteusBuilder {
    private final Map<String, ViewTypeParser<?>> parsers = new LinkedHashMap<>();
    private final Map<String, Function> functions = new HashMap<>();

    public ProteusBuilder() {
        register(new ViewParser<>());
        register(new ViewGroupParser<>());
        register(new FrameLayoutParser<>());
        register(new LinearLayoutParser<>());
        register(new RelativeLayoutParser<>());
        register(new TextViewParser<>());
        register(new ImageViewParser<>());
    }

    public <V extends View> ProteusBuilder register(ViewTypeParser<V> parser) {
        parsers.put(parser.getType(), parser);
        return this;
    }

    public ProteusBuilder register(Function function) {
        functions.put(function.getName(), function);
        return this;
    }

    public ProteusBuilder register(Module module) {
        module.registerWith(this);
        return this;
    }

    public Proteus build() {
        for (ViewTypeParser<?> parser : parsers.values()) {
            String parentType = parser.getParentType();
            parser.prepare(parentType == null ? null : parsers.get(parentType));
        }
        return new Proteus(parsers, functions);
    }

    /** A set of parsers registered together. */
    public interface Module {
        void registerWith(ProteusBuilder builder);
    }
}
