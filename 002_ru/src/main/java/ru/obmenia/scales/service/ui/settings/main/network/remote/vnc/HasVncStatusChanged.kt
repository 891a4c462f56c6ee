/*
 * Blocks the calling thread until it can tell whether the stored watcher state differs from the
 * cached monitoring flag.
 */
package ru.obmenia.scales.service.ui.settings.main.network.remote.vnc

import kotlinx.coroutines.runBlocking

internal fun VncServerSettingsViewModel.hasVncStatusChanged() : Boolean {
    return runBlocking { (isVncWatcherRunning() != currentVncStatusMonitoringSettings) }
}
