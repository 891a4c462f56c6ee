/*
 * Immutable value holding advertisement and screensaver switches plus two timer values.
 */
package ru.obmenia.scales.aidl.model

data class AdsSettingsContainer(
    val advertisementIsOn: Boolean,
    val startTimer: Long,
    val imageTimer: Long,
    val screensaverIsOn: Boolean
)
