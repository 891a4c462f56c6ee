/*
 * Collects the event strings from an events attribute given as an array of objects and stores them
 * as the view's acceptableEvents set; values that are not arrays are ignored.
 */
package ru.obmenia.scales.proteus.processors

import android.view.View

import com.flipkart.android.proteus.exceptions.ProteusInflateException
import com.flipkart.android.proteus.value.Value

import ru.obmenia.scales.extensions.acceptableEvents

class EventArrayProcessor<V : View> : BaseActionProcessor<V>() {

    override fun handleAction(view: V, value: Value) {
        if (value.isArray) {
            val acceptableEvents = mutableSetOf<String>()
            val events = value.asArray
            for (eventValue in events) {
                if (!eventValue.isObject) {
                    throw ProteusInflateException("attribute  'events' must be an array of objects")
                }

                // Objects without an event string are skipped; an empty array leaves
                // acceptableEvents unassigned.
                eventValue.asObject.getAsString("event")?.let { eventStr -> acceptableEvents.add(eventStr) }
                view.acceptableEvents = acceptableEvents
            }
        }
    }
}
