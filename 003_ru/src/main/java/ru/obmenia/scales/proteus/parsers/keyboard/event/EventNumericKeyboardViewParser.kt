/*
 * Extends the shared keyboard attribute parsing with the numeric keyboard's dot and zero key
 * layouts and its decimal places, and registers the result under the type
 * EventNumericKeyboardView. The base processors are registered first, then these three. Each new
 * processor acts only when the view is an EventNumericKeyboardView and does nothing otherwise.
 * Views are created as ProteusEventNumericKeyboardView, holding the event bus passed to this
 * parser.
 */
package ru.obmenia.scales.proteus.parsers.keyboard.event

import android.view.ViewGroup
import com.flipkart.android.proteus.ProteusContext
import com.flipkart.android.proteus.ProteusView
import com.flipkart.android.proteus.processor.StringAttributeProcessor
import com.flipkart.android.proteus.value.Layout
import com.flipkart.android.proteus.value.ObjectValue
import com.flipkart.android.proteus.value.Value
import ru.obmenia.scales.eventbus.IEventBus
import ru.obmenia.scales.proteus.processors.ValueAttributeProcessor
import ru.obmenia.scales.proteus.views.keyboard.numeric.ProteusEventNumericKeyboardView
import ru.obmenia.scales.views.keyboard.EventKeyboardView
import ru.obmenia.scales.views.keyboard.numeric.EventNumericKeyboardView

class EventNumericKeyboardViewParser(private val eventBus: IEventBus) : EventKeyboardViewParser() {
    private val attributeDotLayout = "dot_layout_object"
    private val attributeZeroLayout = "zero_layout_object"
    private val attributeDecimalPlaces = "decimal_places"

    override fun addAttributeProcessors() {
        super.addAttributeProcessors()

        addAttributeProcessor(attributeDotLayout, object : ValueAttributeProcessor<EventKeyboardView>() {
            override fun setObjectValue(view: EventKeyboardView, value: Value) {
                if (view is EventNumericKeyboardView) view.dotButtonLayout = value.asLayout
            }
        })

        addAttributeProcessor(attributeZeroLayout, object : ValueAttributeProcessor<EventKeyboardView>() {
            override fun setObjectValue(view: EventKeyboardView, value: Value) {
                if (view is EventNumericKeyboardView) view.zeroButtonLayout = value.asLayout
            }
        })

        addAttributeProcessor(attributeDecimalPlaces, object : StringAttributeProcessor<EventKeyboardView>() {
            override fun setString(view: EventKeyboardView, value: String?) {
                // toIntOrNull turns "2" into 2 and turns any non-integer text, or a null, into
                // null. A bad value therefore clears decimalPlaces rather than throwing.
                if (view is EventNumericKeyboardView) view.decimalPlaces = value?.toIntOrNull()
            }
        })
    }

    /**
     * The layout, data, parent and index are not used. Each call builds a fresh view from the
     * context and the event bus held by this parser.
     */
    override fun createView(
        context: ProteusContext, layout: Layout, data: ObjectValue, parent: ViewGroup?, dataIndex: Int,
    ): ProteusView = ProteusEventNumericKeyboardView(context, eventBus)

    override fun getType() = "EventNumericKeyboardView"
}
