/*
 * Immutable value holding one autorun flag, compared and copied by value.
 */
package ru.obmenia.scales.aidl.model.apps

data class AdbParameters(
    val autorun: Boolean
)
