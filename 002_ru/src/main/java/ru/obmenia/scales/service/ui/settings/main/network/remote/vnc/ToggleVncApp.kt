package ru.obmenia.scales.service.ui.settings.main.network.remote.vnc

internal suspend fun VncServerSettingsViewModel.toggleVncApp() {
    val manager = externalAppManager

    // The check and the action are separate calls, so the state may change between them.
    if (manager.isStarted(this.getType())) {
        manager.stop(this.getType())
    } else {
        manager.start(this.getType())
    }
}
