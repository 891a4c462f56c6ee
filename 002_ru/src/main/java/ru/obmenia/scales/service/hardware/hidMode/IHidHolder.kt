/*
 * Declares a suspending contract to open, with or without given settings, close, and send text,
 * exposing whether it is open.
 */
package ru.obmenia.scales.service.hardware.hidMode

import ru.obmenia.scales.service.main.settings.hardware.hidMode.HardwareSettingsHidModeHolder

interface IHidHolder {
    val isOpened: Boolean

    suspend fun open(): Boolean

    suspend fun open(settings: HardwareSettingsHidModeHolder): Boolean

    suspend fun close()

    suspend fun send(text: String): Boolean
}
