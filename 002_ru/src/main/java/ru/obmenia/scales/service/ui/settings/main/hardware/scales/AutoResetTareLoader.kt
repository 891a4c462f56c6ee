/*
 * Loads the saved auto tare reset value from the settings manager as a Boolean, to compare with
 * the edited value.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales

import ru.obmenia.scales.database.model.enums.SettingType

/**
 * Читает сохранённое значение настройки автосброса тары.
 */
internal class AutoResetTareLoader(
    private val viewModel: HardwareScalesViewModel
) {

    /**
     * This is suspending, so callers outside a coroutine must block on it, as the change check
     * does with runBlocking.
     */
    suspend fun load(): Boolean {
        return viewModel.settingsManager.get(
            SettingType.AUTO_RESET_TARE
        ).toBoolean()
    }

}
