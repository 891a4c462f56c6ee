// Stands in for the Proteus layout engine (com.flipkart.android.proteus), which no registry here serves: written from the callers in 003_ru.
package com.flipkart.android.proteus.value;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A view to inflate: its type, its attributes in order, the scope of its data ("data") and extras. */
public class Layout extends Value {
    public final String type;
    public final List<Attribute> attributes;
    public final Map<String, Value> data;
    public final ObjectValue extras;

    public Layout(String type, List<Attribute> attributes, Map<String, Value> data, ObjectValue extras) {
        this.type = type;
        this.attributes = attributes == null ? new ArrayList<>() : attributes;
        this.data = data;
        this.extras = extras;
    }

    public String getType() { return type; }
    public List<Attribute> getAttributes() { return attributes; }
    public Map<String, Value> getData() { return data; }
    public ObjectValue getExtras() { return extras; }

    @Override public Value copy() { return this; }

    @Override public String toString() {
        ObjectValue o = new ObjectValue();
        o.addProperty("type", type);
        for (Attribute a : attributes) o.add(a.name, a.value);
        return o.toString();
    }

    /** One attribute of a layout: its name and its value as written. */
    public static class Attribute {
        public final String name;
        public final Value value;

        public Attribute(String name, Value value) {
            this.name = name;
            this.value = value;
        }
    }
}
