// Stands in for the Proteus layout engine (com.flipkart.android.proteus), which no registry here serves: written from the callers in 003_ru.
package com.flipkart.android.proteus;

import android.content.Context;

import com.flipkart.android.proteus.value.Value;

/** A function that a binding calls by its name: "@{fn:name(arg, ...)}". */
public abstract class Function {
    public abstract Value call(Context context, Value data, int dataIndex, Value... arguments);

    public abstract String getName();
}
