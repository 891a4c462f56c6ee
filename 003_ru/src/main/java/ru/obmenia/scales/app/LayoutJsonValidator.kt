/*
 * Parses a layout string strictly into one JSON object, then walks it recursively and rejects any
 * component type that the supplied predicate does not recognize. Only objects in layout position
 * are checked. These are the root, the entries of a layout's children array, and objects whose
 * type is known or that carry layout_width or layout_height.
 */
package ru.obmenia.scales.app

import com.google.gson.JsonElement
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import java.io.StringReader

internal object LayoutJsonValidator {
    fun validate(source: String, hasComponent: (String) -> Boolean) {
        val root = JsonReader(StringReader(source)).use { reader ->
            reader.isLenient = false
            val lenientAdapter = TypeAdapters.JSON_ELEMENT
            val root = lenientAdapter.read(reader)

            // Reading stops after the first value, so this check rejects trailing content such as
            // a second concatenated object.
            if (reader.peek() != JsonToken.END_DOCUMENT) {
                throw IllegalArgumentException("Unexpected content after layout: $reader")
            }
            if (!root.isJsonObject) {
                throw IllegalArgumentException("Layout must be a JSON object: $reader")
            }
            root
        }

        validateComponents(root, hasComponent, isLayout = true)
    }

    private fun validateComponents(
        element: JsonElement,
        hasComponent: (String) -> Boolean,
        isLayout: Boolean = false,
    ) {
        if (element.isJsonObject) {
            val obj = element.asJsonObject
            val type = obj.get("type")?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isString }?.asString
            // For example, an object with an unknown type "Foo" and a layout_width key counts as a
            // layout and throws. The same object without layout keys, outside a children array,
            // passes unchecked.
            val isLayout = isLayout || type?.let(hasComponent) == true || obj.has("layout_width") || obj.has("layout_height")
            if (isLayout && type != null && !hasComponent(type)) {
                throw IllegalArgumentException("Unknown Proteus component: $type")
            }
            for ((key, child) in obj.entrySet()) {
                // Only the children value inherits layout status, so nested values such as
                // attribute objects are checked only if they look like layouts themselves.
                validateComponents(child, hasComponent, isLayout && key == "children")
            }
        } else if (element.isJsonArray) {
            for (child in element.asJsonArray) {
                // Array elements keep the parent's flag, so every item of a children array is
                // validated as a layout.
                validateComponents(child, hasComponent, isLayout)
            }
        }
    }
}
