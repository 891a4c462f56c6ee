/*
 * Holds the single autorun flag for this parameter set.
 */
package ru.obmenia.scales.aidl.model.apps.parameters

data class AdbParameters (
    val autorun: Boolean
)
