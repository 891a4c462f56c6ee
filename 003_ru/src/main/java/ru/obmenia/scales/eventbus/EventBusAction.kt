/*
 * Pairs an event payload with the bus channel name it belongs to; createEventBusAction chooses
 * that name from the payload's concrete subclass, so the name passed to EventBus.post always
 * matches an existing channel.
 */
package ru.obmenia.scales.eventbus

data class EventBusAction(
    val eventType: String,
    val data: EventBusData,
) {
    companion object{
        fun createEventBusAction(eventBusData: EventBusData): EventBusAction {
            // The when is exhaustive over sealed EventBusData, so adding a subclass fails to
            // compile until it gets a branch here.
            return when (eventBusData) {
                is SearchKeyboardViewData -> EventBusAction(
                    EventBusName.SEARCH_KEYBOARD_VIEW.name, eventBusData
                )
                is ClearKeyboardViewData -> EventBusAction(
                    EventBusName.CLEAR_KEYBOARD_VIEW.name, eventBusData
                )
                is ChangeLayout -> EventBusAction(
                    EventBusName.CHANGE_LAYOUT.name, eventBusData
                )
                is UpdateData -> EventBusAction(
                    EventBusName.UPDATE_DATA.name, eventBusData
                )
            }
        }
    }
}
