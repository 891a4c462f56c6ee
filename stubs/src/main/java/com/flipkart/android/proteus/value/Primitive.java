// Stands in for the Proteus layout engine (com.flipkart.android.proteus), which no registry here serves: written from the callers in 003_ru.
package com.flipkart.android.proteus.value;

/** A string, number or boolean. */
public class Primitive extends Value {
    private final Object value;

    public Primitive(String value) { this.value = value; }
    public Primitive(Number value) { this.value = value; }
    public Primitive(Boolean value) { this.value = value; }

    public boolean isString() { return value instanceof String; }
    public boolean isNumber() { return value instanceof Number; }
    public boolean isBoolean() { return value instanceof Boolean; }

    @Override public String getAsString() { return String.valueOf(value); }
    @Override public boolean getAsBoolean() { return isBoolean() ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value)); }
    @Override public double getAsDouble() { return isNumber() ? ((Number) value).doubleValue() : Double.parseDouble(String.valueOf(value).trim()); }
    @Override public Value copy() { return this; }
    @Override public String toString() { return getAsString(); }
    @Override public boolean equals(Object o) { return o instanceof Primitive && String.valueOf(value).equals(String.valueOf(((Primitive) o).value)); }
    @Override public int hashCode() { return String.valueOf(value).hashCode(); }
}
