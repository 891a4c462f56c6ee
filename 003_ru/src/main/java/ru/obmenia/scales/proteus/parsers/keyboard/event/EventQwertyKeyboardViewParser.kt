/*
 * Adds a space key layout attribute to the shared keyboard attributes and registers the result
 * under the type EventQwertyKeyboardView. Each view is created as a ProteusEventQwertyKeyboardView
 * that receives the parser's event bus.
 */
package ru.obmenia.scales.proteus.parsers.keyboard.event

import android.view.ViewGroup
import com.flipkart.android.proteus.ProteusContext
import com.flipkart.android.proteus.ProteusView
import com.flipkart.android.proteus.value.Layout
import com.flipkart.android.proteus.value.ObjectValue
import com.flipkart.android.proteus.value.Value
import ru.obmenia.scales.eventbus.IEventBus
import ru.obmenia.scales.proteus.processors.ValueAttributeProcessor
import ru.obmenia.scales.proteus.views.keyboard.qwerty.ProteusEventQwertyKeyboardView
import ru.obmenia.scales.views.keyboard.EventKeyboardView
import ru.obmenia.scales.views.keyboard.qwerty.EventQwertyKeyboardView

class EventQwertyKeyboardViewParser(private val eventBus: IEventBus) : EventKeyboardViewParser() {
    private val attributeSpaceLayout = "space_layout_object"

    override fun addAttributeProcessors() {
        // The base attributes are registered before the space layout, so this type handles both
        // sets.
        super.addAttributeProcessors()

        addAttributeProcessor(attributeSpaceLayout, object : ValueAttributeProcessor<EventKeyboardView>() {
            override fun setObjectValue(view: EventKeyboardView, value: Value) {
                // The processor is typed for any EventKeyboardView, so this check skips views of
                // other keyboard kinds.
                if (view is EventQwertyKeyboardView) view.spaceButtonLayout = value.asLayout
            }
        })
    }

    override fun getType() = "EventQwertyKeyboardView"

    /**
     * Only the context and the event bus go into the new view; the other arguments are ignored.
     */
    override fun createView(
        context: ProteusContext,
        layout: Layout,
        data: ObjectValue,
        parent: ViewGroup?,
        dataIndex: Int,
    ): ProteusView = ProteusEventQwertyKeyboardView(context, eventBus)
}
