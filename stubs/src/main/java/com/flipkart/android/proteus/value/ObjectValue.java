// Stands in for the Proteus layout engine (com.flipkart.android.proteus), which no registry here serves: written from the callers in 003_ru.
package com.flipkart.android.proteus.value;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** A JSON object: named values in their order. */
public class ObjectValue extends Value {
    private final Map<String, Value> values = new LinkedHashMap<>();

    public ObjectValue() {}

    public void add(String name, Value value) { values.put(name, value == null ? Null.INSTANCE : value); }
    public void addProperty(String name, String value) { add(name, new Primitive(value)); }
    public Value get(String name) { return values.get(name); }
    public Value remove(String name) { return values.remove(name); }
    public boolean has(String name) { return values.containsKey(name); }
    public int size() { return values.size(); }
    public Set<Map.Entry<String, Value>> entrySet() { return values.entrySet(); }

    public String getAsString(String name) { Value v = get(name); return v == null || v.isNull() ? null : v.getAsString(); }
    public Boolean getAsBoolean(String name) { Value v = get(name); return v != null && v.isPrimitive() ? v.getAsBoolean() : null; }
    public Integer getAsInteger(String name) { Value v = get(name); return v != null && v.isPrimitive() ? v.getAsInt() : null; }
    public ObjectValue getAsObject(String name) { Value v = get(name); return v != null && v.isObject() ? v.getAsObject() : null; }
    public Array getAsArray(String name) { Value v = get(name); return v != null && v.isArray() ? v.getAsArray() : null; }
    public Layout getAsLayout(String name) { Value v = get(name); return v != null && v.isLayout() ? v.getAsLayout() : null; }

    @Override public Value copy() {
        ObjectValue copy = new ObjectValue();
        for (Map.Entry<String, Value> e : values.entrySet()) copy.add(e.getKey(), e.getValue().copy());
        return copy;
    }

    @Override public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, Value> e : values.entrySet()) {
            if (sb.length() > 1) sb.append(',');
            sb.append('"').append(e.getKey()).append("\":").append(Array.json(e.getValue()));
        }
        return sb.append('}').toString();
    }
}
