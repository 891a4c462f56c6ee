/*
 * Sealed base of every event payload, letting createEventBusAction match subclasses exhaustively.
 */
package ru.obmenia.scales.eventbus

sealed class EventBusData
