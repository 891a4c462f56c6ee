// Stands in for the Proteus layout engine (com.flipkart.android.proteus), which no registry here serves: written from the callers in 003_ru.
package com.flipkart.android.proteus.value;

/** JSON null and the result of a binding whose path leads nowhere. */
public class Null extends Value {
    public static final Null INSTANCE = new Null();

    private Null() {}

    @Override public Value copy() { return this; }
    @Override public String getAsString() { return null; }
    @Override public String toString() { return "null"; }
}
