package ru.obmenia.scales.service.main

import ru.obmenia.scales.service.main.settings.SystemDateSetting

/**
 * Cожержит логику применения системной даты
 */
internal class SystemDateSyncer(
    private val loader: BackgroundServiceLoader
) {
    /**
     * Applies the stored date settings from a single read: auto time sync first, then the time
     * zone.
     */
    suspend fun execute() {
        loader.commonSettingManager.getSystemDateSettings().let { systemDateSetting: SystemDateSetting ->
            loader.systemManager.setAutoTimeEnabled(systemDateSetting.timeAutoSync)
            loader.systemManager.setTimeZone(systemDateSetting.timezone)
        }

    }
}
