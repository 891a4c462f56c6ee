/*
 * Flips the external app of this type: stops it when it is started, otherwise starts it.
 */
package ru.obmenia.scales.service.ui.settings.main.network.remote.vnc

internal suspend fun VncServerSettingsViewModel.toggleVncApp() {
    val manager = externalAppManager

    if (manager.isStarted(this.type)) {
        manager.stop(this.type)
    } else {
        manager.start(this.type)
    }
}
