/*
 * Parses layout nodes of type EventAbcKeyboardView into a ProteusEventAbcKeyboardView wired to the
 * event bus passed to this parser; attribute handling comes unchanged from
 * EventKeyboardViewParser.
 */
package ru.obmenia.scales.proteus.parsers.keyboard.event

import android.view.ViewGroup

import com.flipkart.android.proteus.ProteusContext
import com.flipkart.android.proteus.ProteusView
import com.flipkart.android.proteus.value.Layout
import com.flipkart.android.proteus.value.ObjectValue

import ru.obmenia.scales.eventbus.IEventBus
import ru.obmenia.scales.proteus.views.keyboard.abc.ProteusEventAbcKeyboardView

class EventAbcKeyboardViewParser(private val eventBus: IEventBus) : EventKeyboardViewParser() {
    override fun createView(
        context: ProteusContext,
        layout: Layout,
        data: ObjectValue,
        parent: ViewGroup?,
        dataIndex: Int
    ): ProteusView {
        // Every view created here receives the same event bus instance that this parser holds.
        return ProteusEventAbcKeyboardView(context, eventBus)
    }

    override fun getType(): String {
        return "EventAbcKeyboardView"
    }
}
