/*
 * Event payload carrying a named property and a boolean value for it.
 */
package ru.obmenia.scales.eventbus

data class ChangeLayout(
    val property: String,
    val value: Boolean
) : EventBusData()
