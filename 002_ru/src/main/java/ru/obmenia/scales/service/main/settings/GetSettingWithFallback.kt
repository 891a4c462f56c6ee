package ru.obmenia.scales.service.main.settings

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.util.extensions.toast

internal class GetSettingWithFallback(
    private val settingsManager: SettingsManagerImpl
) {
    /**
     * Falls back to settingType.default when no setting or value is stored, and also when the
     * lookup throws.
     */
    suspend operator fun get(settingType: SettingType): String {
        return try {
            val repository = settingsManager.getRepositoryBySettingType(settingType)
            (repository.getSetting(settingType)?.value) ?: settingType.default
        } catch (ex: Throwable) {
            LoggerApp.error("SettingsManager", "error with get settings ", ex)
            // The toast is posted on the main dispatcher, whichever context the caller runs in.
            withContext(Dispatchers.Main) {
                // Room reports a schema/identity mismatch this way; clearing app data usually resolves it
                if (ex is IllegalStateException &&
                    ex.message?.startsWith("Room cannot verify the data integrity") == true) {
                    settingsManager.appContext.toast(
                        R.string.error_with_database_verify_may_need_clear_data_for_application
                    )
                } else {
                    settingsManager.appContext.toast(R.string.unexpected_error)
                }
            }
            // A failed read still yields the default instead of passing the error on.
            settingType.default
        }
    }
}
