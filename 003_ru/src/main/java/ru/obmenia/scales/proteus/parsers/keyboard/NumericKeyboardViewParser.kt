/*
 * Parses layout nodes of type NumericKeyboardView into a ProteusNumericKeyboardView that gets the
 * ServiceManager passed to this parser. Besides the processors inherited from KeyboardViewParser,
 * it maps three attributes onto the view: nested layouts for the dot and zero buttons, and a count
 * of decimal places. Proteus picks this parser by matching a node's type against getType, builds
 * the view with createView, and applies attribute values through the processors registered here.
 */
package ru.obmenia.scales.proteus.parsers.keyboard

import android.view.ViewGroup

import com.flipkart.android.proteus.ProteusContext
import com.flipkart.android.proteus.ProteusView
import com.flipkart.android.proteus.processor.StringAttributeProcessor
import com.flipkart.android.proteus.value.Layout
import com.flipkart.android.proteus.value.ObjectValue
import com.flipkart.android.proteus.value.Value

import ru.obmenia.scales.proteus.processors.ValueAttributeProcessor
import ru.obmenia.scales.proteus.views.keyboard.numeric.ProteusNumericKeyboardView
import ru.obmenia.scales.ui.ServiceManager
import ru.obmenia.scales.views.keyboard.KeyboardView
import ru.obmenia.scales.views.keyboard.numeric.NumericKeyboardView

class NumericKeyboardViewParser(val serviceManager: ServiceManager) : KeyboardViewParser() {
    /**
     * Attribute names as they must appear in a layout node; each is bound to a processor in
     * addAttributeProcessors.
     */
    private val attributeDotLayout = "dot_layout_object"
    private val attributeZeroLayout: String = "zero_layout_object"
    private val attributeDecimalPlaces: String = "decimal_places"

    override fun addAttributeProcessors() {
        // Calling the base first keeps the processors KeyboardViewParser registers alongside the
        // three added here.
        super.addAttributeProcessors()
        addAttributeProcessor(
            attributeDotLayout,
            object : ValueAttributeProcessor<KeyboardView>() {
                override fun setObjectValue(view: KeyboardView, value: Value) {
                    // Processors are typed to the general KeyboardView, so this check turns the
                    // attribute into a no-op on any view that is not numeric instead of failing on
                    // a cast.
                    if (view is NumericKeyboardView) {
                        view.dotButtonLayout = value.asLayout
                    }
                }
            }
        )

        addAttributeProcessor(
            attributeZeroLayout,
            object : ValueAttributeProcessor<KeyboardView>() {
                override fun setObjectValue(view: KeyboardView, value: Value) {
                    if (view is NumericKeyboardView) {
                        view.zeroButtonLayout = value.asLayout
                    }
                }
            }
        )

        addAttributeProcessor(
            attributeDecimalPlaces,
            object : StringAttributeProcessor<KeyboardView>() {
                override fun setString(view: KeyboardView, value: String?) {
                    if (view is NumericKeyboardView) {
                        // A missing or non-integer value sets the count to null: "2" gives 2,
                        // while "2.5" or "two" gives null.
                        view.decimalPlaces = value?.toIntOrNull()
                    }
                }
            }
        )
    }

    override fun createView(
        context: ProteusContext,
        layout: Layout,
        data: ObjectValue,
        parent: ViewGroup?,
        dataIndex: Int
    ): ProteusView {
        // Only the context is used to build the view; layout, data, parent and dataIndex are
        // ignored here.
        return ProteusNumericKeyboardView(context, serviceManager = serviceManager)
    }

    override fun getType(): String {
        // Must equal the type string in layout nodes for this parser to handle them.
        return "NumericKeyboardView"
    }
}
