// Stands in for the Proteus layout engine (com.flipkart.android.proteus), which no registry here serves: written from the callers in 003_ru.
package com.flipkart.android.proteus.value;

import android.content.Context;
import android.util.TypedValue;

/** A reference to an attribute of the context's theme: "?attr/name" or "?android:attr/name". */
public class AttributeResource extends Value {
    public final String name;
    public final String pkg;

    public AttributeResource(String pkg, String name) {
        this.pkg = pkg;
        this.name = name;
    }

    public static boolean isAttributeResource(String s) { return s.matches("\\?(android:)?attr/\\w+"); }

    public static AttributeResource valueOf(String s) {
        return new AttributeResource(s.startsWith("?android:") ? "android" : null, s.substring(s.indexOf('/') + 1));
    }

    /** The theme's value of this attribute, resolved to its final value. */
    public TypedValue resolve(Context context) {
        TypedValue typed = new TypedValue();
        int id = context.getResources().getIdentifier(name, "attr", pkg == null ? context.getPackageName() : pkg);
        context.getTheme().resolveAttribute(id, typed, true);
        return typed;
    }

    @Override public Value copy() { return this; }
    @Override public String toString() { return "?" + (pkg == null ? "" : pkg + ":") + "attr/" + name; }
}
