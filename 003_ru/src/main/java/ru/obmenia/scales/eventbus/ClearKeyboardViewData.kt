/*
 * Singleton payload with no fields, mapped by EventBusAction to CLEAR_KEYBOARD_VIEW.
 */
package ru.obmenia.scales.eventbus

object ClearKeyboardViewData : EventBusData()
