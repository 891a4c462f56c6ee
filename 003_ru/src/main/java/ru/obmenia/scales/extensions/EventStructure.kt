/*
 * Holds an event name with an optional map of named parameters.
 */
package ru.obmenia.scales.extensions

data class EventStructure (
    val eventName: String,
    val parameters: Map<String, Any>? = null
)
