/*
 * Event payload carrying a search text, which may be null.
 */
package ru.obmenia.scales.eventbus

data class SearchKeyboardViewData(
    val searchText: String?
) : EventBusData()
