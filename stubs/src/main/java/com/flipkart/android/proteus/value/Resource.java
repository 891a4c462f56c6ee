// Stands in for the Proteus layout engine (com.flipkart.android.proteus), which no registry here serves: written from the callers in 003_ru.
package com.flipkart.android.proteus.value;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** A reference to an Android resource of the app or of android: "@color/name", "@dimen/name", "@string/name", "@drawable/name", ... */
public class Resource extends Value {
    public final String type;
    public final String name;
    public final String pkg;

    public Resource(String pkg, String type, String name) {
        this.pkg = pkg;
        this.type = type;
        this.name = name;
    }

    public static boolean isResource(String s) { return s.matches("@(android:)?(color|dimen|string|drawable|mipmap|bool|integer)/\\w+"); }

    public static Resource valueOf(String s) {
        boolean android = s.startsWith("@android:");
        String ref = s.substring(android ? 9 : 1);
        return new Resource(android ? "android" : null, ref.substring(0, ref.indexOf('/')), ref.substring(ref.indexOf('/') + 1));
    }

    public int getId(Context context) { return context.getResources().getIdentifier(name, type, pkg == null ? context.getPackageName() : pkg); }
    public ColorStateList getColor(Context context) { return ContextCompat.getColorStateList(context, getId(context)); }
    public float getDimension(Context context) { return context.getResources().getDimension(getId(context)); }
    public String getString(Context context) { return context.getString(getId(context)); }
    public Drawable getDrawable(Context context) { return ContextCompat.getDrawable(context, getId(context)); }
    public boolean getBoolean(Context context) { return context.getResources().getBoolean(getId(context)); }

    @Override public Value copy() { return this; }
    @Override public String toString() { return "@" + (pkg == null ? "" : pkg + ":") + type + "/" + name; }
}
