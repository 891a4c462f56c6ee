/*
 * Holds one error text as an immutable value compared by content.
 */
package ru.obmenia.scales.aidl.model.apps

data class ErrorMessage(val message: String)
