/*
 * Holds whether automatic reboot is on, together with a startTimer value.
 */
package ru.obmenia.scales.aidl.model

data class ScalesRebootSettingsContainer(
    val autoRebootIsOn: Boolean,
    val startTimer: Long
)
