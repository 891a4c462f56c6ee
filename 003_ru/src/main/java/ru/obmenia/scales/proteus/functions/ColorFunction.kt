/*
 * Resolves the first argument of the "color" layout function into a color. Color values are passed
 * through unchanged, color resources are unwrapped, and strings starting with "#" are returned as
 * they are. Other strings are looked up in the current theme's color map from the scenario holder,
 * either after an "@color." prefix or as a bare key. Any input that cannot be resolved throws
 * IllegalArgumentException.
 */
package ru.obmenia.scales.proteus.functions

import android.content.Context
import com.flipkart.android.proteus.Function
import com.flipkart.android.proteus.value.Null
import com.flipkart.android.proteus.value.Primitive
import com.flipkart.android.proteus.value.Value
import ru.obmenia.scales.ui.ScenarioHolder

class ColorFunction(private val scenarioHolder: ScenarioHolder) : Function() {

    override fun call(
        context: Context?,
        data: Value?,
        dataIndex: Int,
        vararg arguments: Value?
    ): Value {

        // With no arguments the call yields Null instead of failing, and any arguments after the
        // first are ignored.
        if (arguments.isEmpty()) {
            return Null.INSTANCE
        }

        val colorKey = arguments[0]

        return when {
            colorKey?.isColor == true -> {
                colorKey
            }

            colorKey?.isResource == true && colorKey.asResource.isColor -> {
                colorKey.asResource.asColor
            }

            // A literal such as "#FF0000" is not parsed here. This case must come before the
            // bare-key case, which would otherwise look the string up in the theme and throw.
            colorKey?.isPrimitive == true && colorKey.asPrimitive.isString && colorKey.asPrimitive.asString.startsWith(
                "#"
            ) -> {
                colorKey
            }

            colorKey?.isPrimitive == true && colorKey.asPrimitive.isString && colorKey.asPrimitive.asString.startsWith(
                "@color."
            ) -> {
                // For "@color.primary" the theme key is "primary".
                val definedColor = colorKey.asPrimitive.asString.substringAfter("@color.")
                val color = scenarioHolder.theme?.colors?.get(definedColor)
                // A null theme, a null color map or an absent key all give null here, so each of
                // them throws.
                if (color != null) {
                    Primitive(color)
                } else {
                    throw IllegalArgumentException("Unknown color key: $colorKey")
                }
            }

            colorKey?.isPrimitive == true && colorKey.asPrimitive.isString -> {
                val color = scenarioHolder.theme?.colors?.get(colorKey.asPrimitive.asString)
                if (color != null) {
                    Primitive(color)
                } else {
                    throw IllegalArgumentException("Unknown color key: $colorKey")
                }

            }

            else -> {
                throw IllegalArgumentException("Unknown color key: $colorKey")
            }
        }
    }

    override fun getName(): String {
        return "color"
    }
}
