// Stands in for the Proteus layout engine (com.flipkart.android.proteus), which no registry here serves: written from the callers in 003_ru.
package com.flipkart.android.proteus.value;

/** A value of a layout or of its data: primitive, object, array, null, layout, binding, color, dimension or resource. */
public abstract class Value {

    public abstract Value copy();

    public boolean isPrimitive() { return this instanceof Primitive; }
    public boolean isObject() { return this instanceof ObjectValue; }
    public boolean isArray() { return this instanceof Array; }
    public boolean isNull() { return this instanceof Null; }
    public boolean isLayout() { return this instanceof Layout; }
    public boolean isBinding() { return this instanceof Binding; }
    public boolean isColor() { return this instanceof Color; }
    public boolean isDimension() { return this instanceof Dimension; }
    public boolean isResource() { return this instanceof Resource; }

    public Primitive getAsPrimitive() { return (Primitive) this; }
    public ObjectValue getAsObject() { return (ObjectValue) this; }
    public Array getAsArray() { return (Array) this; }
    public Null getAsNull() { return (Null) this; }
    public Layout getAsLayout() { return (Layout) this; }
    public Binding getAsBinding() { return (Binding) this; }
    public Color getAsColor() { return (Color) this; }
    public Dimension getAsDimension() { return (Dimension) this; }
    public Resource getAsResource() { return (Resource) this; }

    public String getAsString() { return toString(); }
    public boolean getAsBoolean() { return Boolean.parseBoolean(getAsString()); }
    public int getAsInt() { return (int) getAsDouble(); }
    public double getAsDouble() { return Double.parseDouble(getAsString()); }
}
