/*
 * Bus contract: named observable channels, registered listener hash codes, and posting.
 */
package ru.obmenia.scales.eventbus

import androidx.lifecycle.LiveData

interface IEventBus {
    val containersMap: Map<String, LiveData<EventBusAction>>

    val listeners: MutableSet<Int>

    fun post(action: EventBusAction)
}
