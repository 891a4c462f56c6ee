package ru.obmenia.scales.service.main

import ru.obmenia.scales.common.LoggerApp

internal class ScalesOpener(private val loader: BackgroundServiceLoader) {

    suspend fun execute() {
        val isScaleOn = loader.scalesSettingsManager.getScalesIsOn()

        // When the scales are switched off in settings, nothing is opened and only a warning is
        // logged.
        if (isScaleOn.not()) {
            LoggerApp.warn(
                "BackgroundServiceLoader",
                "Scales is not on, cannot open by settings in store"
            )
            return
        }
        // The open result is only logged, so a failed open does not stop the caller.
        val opened = loader.scalesHolder.open(loader.scalesSettingsManager.getScalesSettings())
        LoggerApp.info("BackgroundServiceLoader", "scales is opened: $opened")
    }
}
