/*
 * Routes posted actions to one MutableLiveData per EventBusName constant, keyed by the constant's
 * name, and exposes them read-only through containersMap for observers.
 */
package ru.obmenia.scales.eventbus

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.obmenia.scales.common.LoggerApp

class EventBus : IEventBus {

    private var _containersMap = EventBusName.values().associate {
        it.name to MutableLiveData<EventBusAction>()
    }.toMutableMap()

    /**
     * Hash codes of registered observers, used by attachObservers and detachObservers to run each
     * registration at most once.
     */
    override val listeners = mutableSetOf<Int>()

    override val containersMap: Map<String, LiveData<EventBusAction>>
        get() = _containersMap

    override fun post(action: EventBusAction) {
        val eventType = action.eventType
        // An eventType matching no enum name is dropped without logging; postValue delivers on the
        // main thread and keeps only the latest value if several are posted before delivery.
        if (_containersMap.keys.contains(eventType)) {
            LoggerApp.debug(eventBus, "posted new event $eventType")
            _containersMap[eventType]?.postValue(action)
        }
    }

    companion object {
        private const val eventBus = "Event"
    }
}
