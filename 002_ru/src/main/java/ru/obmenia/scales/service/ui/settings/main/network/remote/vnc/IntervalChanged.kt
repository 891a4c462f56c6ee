/*
 * Blocks the calling thread until it can tell whether the stored VNC waiting interval differs from
 * intervalForVnc.
 */
package ru.obmenia.scales.service.ui.settings.main.network.remote.vnc

import kotlinx.coroutines.runBlocking

internal fun VncServerSettingsViewModel.intervalChanged() : Boolean {
    return runBlocking { (waitingIntervalSetting() != this@intervalChanged.intervalForVnc) }
}
