// Stands in for the Proteus layout engine (com.flipkart.android.proteus), which no registry here serves: written from the callers in 003_ru.
package com.flipkart.android.proteus.value;

import android.content.Context;

import java.util.Map;

/**
 * An object or array attribute holding "@{...}" bindings (as a card's "action" {"type": ..., "data": "@{item.id}"}):
 * evaluated into a copy of it with each binding's value, the layouts it holds left as they are.
 */
public class NestedBinding extends Binding {
    private final Value value;

    public NestedBinding(Value value) {
        super(value.toString());
        this.value = value;
    }

    /** Whether [v], an object or array, holds a binding string outside its layouts. */
    public static boolean holdsBinding(Value v) {
        if (v.isPrimitive()) return isBindingValue(v.getAsString());
        if (v.isObject()) {
            for (Map.Entry<String, Value> e : v.getAsObject().entrySet()) if (holdsBinding(e.getValue())) return true;
        }
        if (v.isArray()) for (Value item : v.getAsArray()) if (holdsBinding(item)) return true;
        return false;
    }

    @Override
    public Value evaluate(Context context, Value data, int index) { return evaluate(value, context, data, index); }

    private static Value evaluate(Value v, Context context, Value data, int index) {
        if (v.isPrimitive() && isBindingValue(v.getAsString())) return valueOf(v.getAsString()).evaluate(context, data, index);
        if (v.isObject()) {
            ObjectValue out = new ObjectValue();
            for (Map.Entry<String, Value> e : v.getAsObject().entrySet()) out.add(e.getKey(), evaluate(e.getValue(), context, data, index));
            return out;
        }
        if (v.isArray()) {
            Array out = new Array();
            for (Value item : v.getAsArray()) out.add(evaluate(item, context, data, index));
            return out;
        }
        return v;
    }

    @Override public String toString() { return value.toString(); }
}
