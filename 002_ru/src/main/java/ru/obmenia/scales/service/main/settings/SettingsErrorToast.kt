package ru.obmenia.scales.service.main.settings

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.util.extensions.toast

internal class SettingsErrorToast(
    private val settingsManager: SettingsManagerImpl,
    private val ex: Throwable
) {
    /**
     * Picks one toast: the clear-data hint only for Room's integrity IllegalStateException, and
     * the generic error for everything else.
     */
    operator fun invoke() {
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
}
