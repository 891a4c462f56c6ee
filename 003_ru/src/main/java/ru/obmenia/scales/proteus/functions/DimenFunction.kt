/*
 * Resolves the first argument of the "dimen" layout function into a dimension. Dimension values
 * are passed through unchanged and dimension resources are unwrapped. Strings are looked up in the
 * theme's dimension map from the scenario holder, with or without an "@dimens." prefix. Anything
 * that cannot be resolved throws IllegalArgumentException.
 */
package ru.obmenia.scales.proteus.functions

import android.content.Context
import com.flipkart.android.proteus.Function
import com.flipkart.android.proteus.value.Null
import com.flipkart.android.proteus.value.Primitive
import com.flipkart.android.proteus.value.Value
import ru.obmenia.scales.ui.ScenarioHolder

class DimenFunction(private val scenarioHolder: ScenarioHolder) : Function() {

    override fun call(
        context: Context?,
        data: Value?,
        dataIndex: Int,
        vararg arguments: Value?
    ): Value {

        // No arguments yields Null, and any arguments after the first are ignored.
        if (arguments.isEmpty()) {
            return Null.INSTANCE
        }

        val dimensionKey = arguments[0]

        return when {
            dimensionKey?.isDimension == true -> {
                dimensionKey
            }

            dimensionKey?.isResource == true && dimensionKey.asResource.isDimension -> {
                dimensionKey.asResource.asDimension
            }

            dimensionKey?.isPrimitive == true && dimensionKey.asPrimitive.isString && dimensionKey.asPrimitive.asString.startsWith(
                "@dimens."
            ) -> {
                // For "@dimens.padding" the key becomes "padding". The prefix case must precede
                // the bare-key case, which would otherwise look up the whole prefixed string and
                // fail.
                val definedDimension =
                    dimensionKey.asPrimitive.asString.substringAfter("@dimens.")
                val dimension = scenarioHolder.theme?.dimensions?.get(definedDimension)
                // A missing theme, a missing dimension map or an absent key all arrive here as
                // null and throw.
                if (dimension != null) {
                    Primitive(dimension)
                } else {
                    throw IllegalArgumentException("Unknown dimension key: $dimensionKey")
                }
            }

            dimensionKey?.isPrimitive == true && dimensionKey.asPrimitive.isString -> {
                val dimension =
                    scenarioHolder.theme?.dimensions?.get(dimensionKey.asPrimitive.asString)
                if (dimension != null) {
                    Primitive(dimension)
                } else {
                    throw IllegalArgumentException("Unknown dimension key: $dimensionKey")
                }
            }

            else -> {
                throw IllegalArgumentException("Unknown dimension key: $dimensionKey")
            }
        }
    }

    override fun getName(): String {
        return "dimen"
    }
}
