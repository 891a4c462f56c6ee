package ru.obmenia.scales.service.main

internal suspend fun scheduleRebootIfEnabled(loader: BackgroundServiceLoader) {
    loader.scalesRebootSettingsManager.getScalesRebootSettings().let {
        // When rebootOn is false nothing is scheduled, and an existing alarm is not cancelled
        // here.
        if (it.rebootOn) {
            loader.scalesRebootManager.scheduleRebootAlarm(it)
        }
    }
}
