/*
 * Carries a single autorun flag as an immutable value object.
 */
package ru.obmenia.scales.aidl.model.apps

data class AdbParameters(val autorun: Boolean)
