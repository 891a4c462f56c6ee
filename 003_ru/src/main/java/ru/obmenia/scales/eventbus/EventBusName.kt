/*
 * Bus channels; EventBus creates one LiveData per constant, keyed by its name.
 */
package ru.obmenia.scales.eventbus

enum class EventBusName {
    SEARCH_KEYBOARD_VIEW,
    CLEAR_KEYBOARD_VIEW,
    CHANGE_LAYOUT,
    UPDATE_DATA
}
