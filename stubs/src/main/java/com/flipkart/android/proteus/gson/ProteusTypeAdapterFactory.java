// Stands in for the Proteus layout engine (com.flipkart.android.proteus), which no registry here serves: written from the callers in 003_ru.
package com.flipkart.android.proteus.gson;

import android.content.Context;

import com.flipkart.android.proteus.Proteus;
import com.flipkart.android.proteus.Styles;
import com.flipkart.android.proteus.value.Array;
import com.flipkart.android.proteus.value.Binding;
import com.flipkart.android.proteus.value.Layout;
import com.flipkart.android.proteus.value.NestedBinding;
import com.flipkart.android.proteus.value.Null;
import com.flipkart.android.proteus.value.ObjectValue;
import com.flipkart.android.proteus.value.Primitive;
import com.flipkart.android.proteus.value.Value;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.LazilyParsedNumber;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Gson adapters for values, layouts and styles. In a layout, an object is a layout where a layout is expected (the
 * root, the entries of "children") or where its "type" names a registered view type, and the "@{...}" strings of its
 * attributes (also inside an object or array attribute, outside the layouts it holds) and of its "data" scope are bindings; data is read as plain values.
 */
public class ProteusTypeAdapterFactory implements TypeAdapterFactory {
    public static final ProteusInstanceHolder PROTEUS_INSTANCE_HOLDER = new ProteusInstanceHolder();

    public final TypeAdapter<Value> VALUE_TYPE_ADAPTER = new Adapter<Value>() {
        @Override public Value read(JsonReader in) throws IOException { return readValue(in, true); }
    };
    public final TypeAdapter<ObjectValue> OBJECT_TYPE_ADAPTER = new Adapter<ObjectValue>() {
        @Override public ObjectValue read(JsonReader in) throws IOException { return readObject(in, false); }
    };
    public final TypeAdapter<Layout> LAYOUT_TYPE_ADAPTER = new Adapter<Layout>() {
        @Override public Layout read(JsonReader in) throws IOException { return toLayout(readObject(in, true)); }
    };
    private final TypeAdapter<Styles> stylesAdapter = new TypeAdapter<Styles>() {
        @Override public void write(JsonWriter out, Styles value) throws IOException { out.nullValue(); }

        @Override public Styles read(JsonReader in) throws IOException {
            Styles styles = new Styles();
            for (Map.Entry<String, Value> style : readObject(in, true).entrySet()) {
                Map<String, Value> attributes = new LinkedHashMap<>();
                if (style.getValue().isObject()) for (Map.Entry<String, Value> a : style.getValue().getAsObject().entrySet()) attributes.put(a.getKey(), bound(a.getValue()));
                styles.put(style.getKey(), attributes);
            }
            return styles;
        }
    };

    public ProteusTypeAdapterFactory(Context context) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<?> raw = type.getRawType();
        if (raw == Styles.class) return (TypeAdapter<T>) stylesAdapter;
        if (raw == Layout.class) return (TypeAdapter<T>) LAYOUT_TYPE_ADAPTER;
        if (raw == ObjectValue.class) return (TypeAdapter<T>) OBJECT_TYPE_ADAPTER;
        if (Value.class.isAssignableFrom(raw)) return (TypeAdapter<T>) VALUE_TYPE_ADAPTER;
        return null;
    }

    /** With layouts, an object whose "type" is a registered view type is read as a layout; data is read without. */
    private Value readValue(JsonReader in, boolean layouts) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            case BEGIN_OBJECT: {
                ObjectValue object = readObject(in, layouts);
                Proteus proteus = PROTEUS_INSTANCE_HOLDER.getProteus();
                String type = object.getAsString("type");
                return layouts && proteus != null && type != null && proteus.has(type) ? toLayout(object) : object;
            }
            case BEGIN_ARRAY: {
                Array array = new Array();
                in.beginArray();
                while (in.hasNext()) array.add(readValue(in, layouts));
                in.endArray();
                return array;
            }
            case NUMBER: return new Primitive(new LazilyParsedNumber(in.nextString()));
            case BOOLEAN: return new Primitive(in.nextBoolean());
            case NULL: in.nextNull(); return Null.INSTANCE;
            default: return new Primitive(in.nextString());
        }
    }

    private ObjectValue readObject(JsonReader in, boolean layouts) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        ObjectValue object = new ObjectValue();
        in.beginObject();
        while (in.hasNext()) object.add(in.nextName(), readValue(in, layouts));
        in.endObject();
        return object;
    }

    private static Layout toLayout(ObjectValue object) {
        if (object == null) return null;
        List<Layout.Attribute> attributes = new ArrayList<>();
        Map<String, Value> scope = null;
        for (Map.Entry<String, Value> e : object.entrySet()) {
            Value v = e.getValue();
            if (e.getKey().equals("type")) continue;
            if (e.getKey().equals("data") && v.isObject()) {
                scope = new LinkedHashMap<>();
                for (Map.Entry<String, Value> s : v.getAsObject().entrySet()) scope.put(s.getKey(), bound(s.getValue()));
            } else if (e.getKey().equals("children") && v.isArray()) {
                Array children = new Array();
                for (Value child : v.getAsArray()) children.add(child.isObject() ? toLayout(child.getAsObject()) : child);
                attributes.add(new Layout.Attribute("children", children));
            } else {
                attributes.add(new Layout.Attribute(e.getKey(), bound(v)));
            }
        }
        return new Layout(object.getAsString("type"), attributes, scope, null);
    }

    private static Value bound(Value v) {
        if (v.isPrimitive() && Binding.isBindingValue(v.getAsString())) return Binding.valueOf(v.getAsString());
        return (v.isObject() || v.isArray()) && NestedBinding.holdsBinding(v) ? new NestedBinding(v) : v;
    }

    /** Writes a value as its JSON text. */
    private abstract static class Adapter<T extends Value> extends TypeAdapter<T> {
        @Override public void write(JsonWriter out, T value) throws IOException {
            if (value == null) out.nullValue();
            else out.jsonValue(value.toString());
        }
    }

    /** Where the adapters find the Proteus instance whose view types tell layouts from other objects. */
    public static class ProteusInstanceHolder {
        private Proteus proteus;

        public Proteus getProteus() { return proteus; }

        public void setProteus(Proteus proteus) { this.proteus = proteus; }
    }
}
