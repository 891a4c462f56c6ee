// Stands in for the Proteus layout engine (com.flipkart.android.proteus), which no registry here serves: written from the callers in 003_ru.
package com.flipkart.android.proteus.value;

/** A reference to a style and one of its attributes; the processors' signatures carry it, no layout value is read as one. */
public class StyleResource extends Value {
    public final String style;
    public final String attribute;

    public StyleResource(String style, String attribute) {
        this.style = style;
        this.attribute = attribute;
    }

    @Override public Value copy() { return this; }
    @Override public String toString() { return "@style/" + style + ":" + attribute; }
}
