// Stands in for the Proteus layout engine (com.flipkart.android.proteus), which no registry here serves: written from the callers in 003_ru.
package com.flipkart.android.proteus.value;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** A JSON array. */
public class Array extends Value implements Iterable<Value> {
    private final List<Value> values = new ArrayList<>();

    public Array() {}

    public void add(Value value) { values.add(value == null ? Null.INSTANCE : value); }
    public Value get(int index) { return values.get(index); }
    public Value remove(int index) { return values.remove(index); }
    public int size() { return values.size(); }
    @Override public Iterator<Value> iterator() { return values.iterator(); }

    @Override public Value copy() {
        Array copy = new Array();
        for (Value v : values) copy.add(v.copy());
        return copy;
    }

    @Override public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (Value v : values) sb.append(sb.length() > 1 ? "," : "").append(json(v));
        return sb.append(']').toString();
    }

    static String json(Value v) {
        boolean plain = v instanceof ObjectValue || v instanceof Array || v instanceof Layout || v instanceof Null
                || v instanceof Primitive && !((Primitive) v).isString();
        if (!plain) return new com.google.gson.JsonPrimitive(v.toString()).toString();
        return v.toString();
    }
}
