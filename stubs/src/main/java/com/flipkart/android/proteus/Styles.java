// Stands in for the Proteus layout engine (com.flipkart.android.proteus), which no registry here serves: written from the callers in 003_ru.
package com.flipkart.android.proteus;

import com.flipkart.android.proteus.value.Value;

import java.util.HashMap;
import java.util.Map;

/** Named styles: each a set of attributes that a layout takes with "style": "name". */
public class Styles extends HashMap<String, Map<String, Value>> {
}
