// Stands in for the Proteus layout engine (com.flipkart.android.proteus), which no registry here serves: written from the callers in 003_ru.
package com.flipkart.android.proteus;

import com.flipkart.android.proteus.value.Binding;
import com.flipkart.android.proteus.value.ObjectValue;
import com.flipkart.android.proteus.value.Value;

import java.util.Map;

/** The data a view is bound to: the data handed to it (its source) seen through its layout's scope, and its index among its siblings. */
public class DataContext {
    private final Map<String, Value> scope;
    private final int index;
    private ObjectValue source;
    private ObjectValue data;

    private DataContext(Map<String, Value> scope, int index) {
        this.scope = scope;
        this.index = index;
    }

    /** With a scope, the data holds each scope entry, its binding evaluated against the given data; without one, the given data itself. */
    public static DataContext create(ProteusContext context, ObjectValue data, int index, Map<String, Value> scope) {
        DataContext dataContext = new DataContext(scope, index);
        dataContext.update(context, data);
        return dataContext;
    }

    public void update(ProteusContext context, ObjectValue source) {
        this.source = source;
        if (scope == null) {
            data = source;
            return;
        }
        data = new ObjectValue();
        for (Map.Entry<String, Value> e : scope.entrySet()) {
            Value v = e.getValue();
            data.add(e.getKey(), v.isBinding() ? v.getAsBinding().evaluate(context, source, index) : v);
        }
    }

    public ObjectValue getSource() { return source; }

    public ObjectValue getData() { return data; }

    public int getIndex() { return index; }
}
